/*
 * Shows a dialog asking to turn on location. Enable opens the system location settings. Cancel
 * finishes the calling screen when the context is an Activity, and otherwise only closes the
 * dialog.
 */
package com.belretra.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.support.v7.app.AlertDialog
import com.inoutdelivery.vivaitalia.R

fun showGpsDialog(context: Context) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(R.string.gps_dialog_title)
    builder.setMessage(R.string.gps_dialog_message)
    builder.setPositiveButton(R.string.enable) { dialog, which ->
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
    builder.setNegativeButton(R.string.cancel) { dialog, which ->
        if (context is Activity) {
            context.finish()
        }
    }
    builder.show()
}
