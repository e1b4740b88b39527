/*
 * Finds the payment screen's address options layout on every call; addressOptions simply calls
 * invoke again, so nothing is cached.
 */
package com.belretra.activity

import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoAddressOptionsGetter(private val activity: PaymentInfoActivity) : () -> LinearLayout {
    override fun invoke(): LinearLayout = activity.findViewById(R.id.address_dialog_options) as LinearLayout
    val addressOptions get() = invoke()
}
