/*
 * Any click on the attached view submits the payment information through the activity.
 */
package com.belretra.activity

import android.view.View

internal class PaymentInfoContinueClickListener(private val activity: PaymentInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.submitPaymentInfo()
    }
}
