/*
 * Lazy initializer returning the marketplace swipe-refresh layout; MarketPlaceLoadCallback turns
 * off its refreshing indicator after each load.
 */
package com.belretra.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class SwipeRefreshLayoutLazy(private val activity: MarketPlaceActivity) : () -> SwipeRefreshLayout {
    override fun invoke(): SwipeRefreshLayout {
        return activity.findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout
    }
}
