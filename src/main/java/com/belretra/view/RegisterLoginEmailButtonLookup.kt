/*
 * Finds the login_email_btn Button in a RegisterView each time invoke runs, without caching.
 */
package com.belretra.view

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

internal class RegisterLoginEmailButtonLookup(private val registerView: RegisterView)
    : Function0<Button> {

    override fun invoke(): Button {
        return registerView.findViewById(R.id.login_email_btn) as Button
    }
}
