/*
 * Finds the RegisterView in the profile fragment's root view on each call; the cast throws when
 * either is null.
 */
package com.belretra.ui

import com.belretra.view.RegisterView
import com.inoutdelivery.vivaitalia.R

class RegisterViewLookup(private val fragment : ProfileFragment) : () -> RegisterView {
    override fun invoke(): RegisterView {
        return getRegisterView()
    }

    private fun getRegisterView(): RegisterView {
        return fragment.rootView?.findViewById(R.id.registerView) as RegisterView
    }
}
