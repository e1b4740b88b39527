/*
 * Finds the phoneLabel TextInputLayout in a RegisterView on every invoke; if the view is absent,
 * the cast throws.
 */
package com.belretra.view

import android.support.design.widget.TextInputLayout
import com.inoutdelivery.vivaitalia.R

internal class RegisterPhoneLabelLookup(private val registerView: RegisterView)
    : Function0<TextInputLayout> {

    override fun invoke(): TextInputLayout {
        return registerView.findViewById(R.id.phoneLabel) as TextInputLayout
    }
}
