/*
 * Finds the payment screen's continue button on every call and casts it; continueButton just calls
 * invoke.
 */
package com.belretra.activity

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoContinueButtonGetter(private val activity: PaymentInfoActivity) : () -> Button {
    override fun invoke(): Button = activity.findViewById(R.id.continue_btn) as Button
    val continueButton get() = invoke()
}
