/*
 * Finds the continue_btn Button in a RegisterView, repeating the view-tree search on each invoke.
 */
package com.belretra.view

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

internal class RegisterContinueButtonLookup(private val registerView: RegisterView)
    : Function0<Button> {

    override fun invoke(): Button {
        return registerView.findViewById(R.id.continue_btn) as Button
    }
}
