/*
 * Finds the payment screen's payment method options layout on every call and casts it;
 * methodOptions just calls invoke.
 */
package com.belretra.activity

import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoMethodOptionsGetter(private val activity: PaymentInfoActivity) : () -> LinearLayout {
    override fun invoke(): LinearLayout = activity.findViewById(R.id.payment_method_options) as LinearLayout
    val methodOptions get() = invoke()
}
