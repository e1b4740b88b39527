/*
 * On any click, asks the RegisterView to show its confirmation form, ignoring which view was
 * clicked.
 */
package com.belretra.view

import android.view.View

internal class RegisterShowConfirmationClickListener(private val registerView: RegisterView)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        registerView.showConfirmationForm()
    }
}
