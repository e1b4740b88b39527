/*
 * Closes the login activity whenever the attached view is clicked.
 */
package com.belretra.activity

import android.view.View

class CloseButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
