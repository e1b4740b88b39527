/*
 * Lazy initializer returning the marketplace orders view, whose visibility
 * MarketPlaceOrdersCallback toggles.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceOrdersViewLazy(private val activity: MarketPlaceActivity) : () -> View {
    override fun invoke(): View {
        return activity.findViewById(R.id.orders)
    }
}
