/*
 * Dialog button handler that opens an email compose screen for the address fixed at construction,
 * letting the user pick the mail app.
 */
package com.belretra.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.inoutdelivery.vivaitalia.R

internal class EmailSendClickListener(private val activity: Activity, private val email: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
            "mailto", email, null))
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_email)))
    }
}
