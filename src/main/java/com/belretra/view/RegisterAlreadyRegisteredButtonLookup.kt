/*
 * Finds the already_registered_btn Button in a RegisterView; if the view is missing or is not a
 * Button, the cast throws.
 */
package com.belretra.view

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

internal class RegisterAlreadyRegisteredButtonLookup(private val registerView: RegisterView)
    : Function0<Button> {

    override fun invoke(): Button {
        return registerView.findViewById(R.id.already_registered_btn) as Button
    }
}
