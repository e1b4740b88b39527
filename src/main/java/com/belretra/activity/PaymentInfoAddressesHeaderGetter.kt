/*
 * Finds the payment screen's addresses header view on every call; addressesHeaderView just calls
 * invoke.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoAddressesHeaderGetter(private val activity: PaymentInfoActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.header_addresses)
    val addressesHeaderView get() = invoke()
}
