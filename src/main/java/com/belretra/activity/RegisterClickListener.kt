/*
 * On click, switches the register view to its confirmation form and then shows it.
 */
package com.belretra.activity

import android.view.View

class RegisterClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.registerView.showConfirmationForm()
        activity.showRegisterView()
    }

}
