/*
 * Looks up the Facebook login button in the login activity's layout anew on every invocation.
 */
package com.belretra.activity

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

class FacebookButtonProvider(private val activity: LoginActivity) : () -> Button {

    override fun invoke(): Button {
        return facebookButton
    }

    val facebookButton: Button
        get() = activity.findViewById(R.id.facebook_login_btn) as Button

}
