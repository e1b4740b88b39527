/*
 * Reports confirmation to the callback as true with a null string, ignoring which button was
 * pressed.
 */
package com.belretra.activity

import android.content.DialogInterface

class ConfirmDialogListener(private val callback: (Boolean, String?) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback(true, null)
    }
}
