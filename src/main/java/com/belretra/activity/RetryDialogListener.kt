/*
 * Dialog button handler that dismisses the dialog and tries saving the address again.
 */
package com.belretra.activity

import android.content.DialogInterface

class RetryDialogListener(private val activity: EditAddressActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        activity.saveAddress()
    }
}
