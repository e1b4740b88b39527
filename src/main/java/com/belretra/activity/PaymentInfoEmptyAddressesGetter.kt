/*
 * Finds the payment screen's empty-addresses view on every call; emptyAddressesView just calls
 * invoke.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoEmptyAddressesGetter(private val activity: PaymentInfoActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.empty_addresses)
    val emptyAddressesView get() = invoke()
}
