/*
 * Starts the activity's Facebook login flow whenever the attached view is clicked.
 */
package com.belretra.activity

import android.view.View

class LoginButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.loginWithFacebook()
    }
}
