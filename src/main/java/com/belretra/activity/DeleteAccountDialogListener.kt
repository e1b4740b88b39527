/*
 * Deletes the current Parse user in the background and, once that finishes, sets fbLoginInProgress
 * and shows the register view with its login form; the exception passed to the callback is not
 * checked.
 */
package com.belretra.activity

import android.content.DialogInterface
import com.parse.ParseException
import com.parse.ParseUser

class DeleteAccountDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ParseUser.getCurrentUser().deleteInBackground { e: ParseException? ->
            activity.fbLoginInProgress = true
            activity.showRegisterView()
            activity.registerView.showLoginForm()
        }
    }
}
