/*
 * Finds the create_account Button in a RegisterView each time invoke runs, with nothing cached.
 */
package com.belretra.view

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

internal class RegisterCreateAccountButtonLookup(private val registerView: RegisterView)
    : Function0<Button> {

    override fun invoke(): Button {
        return registerView.findViewById(R.id.create_account) as Button
    }
}
