/*
 * Finds the payment screen's payment header view on every call; paymentHeaderView just calls
 * invoke.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoPaymentHeaderGetter(private val activity: PaymentInfoActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.header_payment)
    val paymentHeaderView get() = invoke()
}
