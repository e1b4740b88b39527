package com.belretra.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

internal class PhoneCallClickListener(private val activity: Activity, private val phone: String) : DialogInterface.OnClickListener {

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Which dialog button was pressed is ignored, so any button using this listener opens the
        // dialer.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
