/*
 * Finds the name EditText in a RegisterView, repeating the search on every invoke.
 */
package com.belretra.view

import android.widget.EditText
import com.inoutdelivery.vivaitalia.R

internal class RegisterNameLookup(private val registerView: RegisterView)
    : Function0<EditText> {

    override fun invoke(): EditText {
        return registerView.findViewById(R.id.name) as EditText
    }
}
