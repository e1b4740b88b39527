/*
 * Reads the is_market_place boolean resource through an OngoingOrderItemView's resources, so the
 * answer comes from resources rather than view state.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceFlagFinder(val ongoingOrderItemView: OngoingOrderItemView) : Function0<Boolean> {
    override fun invoke(): Boolean = isMarketPlace()

    fun isMarketPlace(): Boolean = ongoingOrderItemView.resources.getBoolean(R.bool.is_market_place)
}
