package com.belretra.activity

import com.inoutdelivery.vivaitalia.R

/**
 * Reads the is_market_place flag from resources on every call, so its value is fixed by the
 * build's resources.
 */
internal class MarketPlaceFlag(private val activity: MainActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return isMarketPlace
    }

    val isMarketPlace: Boolean
        get() {
            return activity.resources.getBoolean(R.bool.is_market_place)
        }
}
