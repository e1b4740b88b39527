/*
 * Lazy initializer that reads the is_market_place boolean resource from the ongoing orders
 * activity.
 */
package com.belretra.activity

import com.inoutdelivery.vivaitalia.R

internal class IsMarketPlaceLazy(private val activity: OngoingOrdersActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.resources.getBoolean(R.bool.is_market_place)
    }
}
