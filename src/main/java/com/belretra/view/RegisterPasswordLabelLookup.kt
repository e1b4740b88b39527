/*
 * Finds the passwordLabel TextInputLayout in a RegisterView on every invoke; the cast throws if no
 * matching view exists.
 */
package com.belretra.view

import android.support.design.widget.TextInputLayout
import com.inoutdelivery.vivaitalia.R

internal class RegisterPasswordLabelLookup(private val registerView: RegisterView)
    : Function0<TextInputLayout> {

    override fun invoke(): TextInputLayout {
        return registerView.findViewById(R.id.passwordLabel) as TextInputLayout
    }
}
