/*
 * Any click on the attached view leaves the screen as if the back key had been pressed.
 */
package com.belretra.activity

import android.view.View

internal class PaymentInfoBackClickListener(private val activity: PaymentInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
