/*
 * Reads the is_market_place boolean resource through the splash activity's resources; marketPlace
 * just calls invoke.
 */
package com.belretra.activity

import com.inoutdelivery.vivaitalia.R

internal class SplashMarketPlaceFlagGetter(private val activity: SplashActivity) : () -> Boolean {
    override fun invoke(): Boolean = activity.resources.getBoolean(R.bool.is_market_place)
    val marketPlace get() = invoke()
}
