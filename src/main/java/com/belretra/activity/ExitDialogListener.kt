/*
 * Dialog button handler that dismisses the dialog and then closes the address editing screen.
 */
package com.belretra.activity

import android.content.DialogInterface

class ExitDialogListener(private val activity: EditAddressActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        activity.finish()
    }
}
