/*
 * Lazy initializer returning the marketplace help view by id, with no cast applied.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceHelpViewLazy(private val activity: MarketPlaceActivity) : () -> View {
    override fun invoke(): View {
        return activity.findViewById(R.id.help)
    }
}
