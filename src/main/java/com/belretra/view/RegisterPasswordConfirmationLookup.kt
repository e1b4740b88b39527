/*
 * Finds the password_confirmation EditText in a RegisterView, searching the view tree again on
 * each call.
 */
package com.belretra.view

import android.widget.EditText
import com.inoutdelivery.vivaitalia.R

internal class RegisterPasswordConfirmationLookup(private val registerView: RegisterView)
    : Function0<EditText> {

    override fun invoke(): EditText {
        return registerView.findViewById(R.id.password_confirmation) as EditText
    }
}
