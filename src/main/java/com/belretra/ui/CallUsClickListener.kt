/*
 * Dismisses the ETA dialog, then reports the call-us choice to its listener if one is set.
 */
package com.belretra.ui

import android.view.View

class CallUsClickListener(private val dialog: EtaDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
        dialog.listener?.onCallUsClicked()
    }
}
