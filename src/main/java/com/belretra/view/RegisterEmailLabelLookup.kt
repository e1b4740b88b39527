/*
 * Finds the emailLabel TextInputLayout in a RegisterView, searching the view tree again on every
 * invoke.
 */
package com.belretra.view

import android.support.design.widget.TextInputLayout
import com.inoutdelivery.vivaitalia.R

internal class RegisterEmailLabelLookup(private val registerView: RegisterView)
    : Function0<TextInputLayout> {

    override fun invoke(): TextInputLayout {
        return registerView.findViewById(R.id.emailLabel) as TextInputLayout
    }
}
