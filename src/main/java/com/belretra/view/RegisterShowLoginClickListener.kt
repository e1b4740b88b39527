/*
 * On any click, asks the RegisterView to show its login form; the clicked view is unused.
 */
package com.belretra.view

import android.view.View

internal class RegisterShowLoginClickListener(private val registerView: RegisterView)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        registerView.showLoginForm()
    }
}
