/*
 * Finds the nameLabel TextInputLayout in a RegisterView; if the view is missing or of another
 * type, the cast throws.
 */
package com.belretra.view

import android.support.design.widget.TextInputLayout
import com.inoutdelivery.vivaitalia.R

internal class RegisterNameLabelLookup(private val registerView: RegisterView)
    : Function0<TextInputLayout> {

    override fun invoke(): TextInputLayout {
        return registerView.findViewById(R.id.nameLabel) as TextInputLayout
    }
}
