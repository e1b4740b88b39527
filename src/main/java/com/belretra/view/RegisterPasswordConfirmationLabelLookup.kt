/*
 * Finds the passwordConfirmationLabel TextInputLayout in a RegisterView on each invoke; the cast
 * throws if the view is absent.
 */
package com.belretra.view

import android.support.design.widget.TextInputLayout
import com.inoutdelivery.vivaitalia.R

internal class RegisterPasswordConfirmationLabelLookup(private val registerView: RegisterView)
    : Function0<TextInputLayout> {

    override fun invoke(): TextInputLayout {
        return registerView.findViewById(R.id.passwordConfirmationLabel) as TextInputLayout
    }
}
