/*
 * Pull-to-refresh handler that calls the activity's loadCategories on each swipe.
 */
package com.belretra.activity

import android.support.v4.widget.SwipeRefreshLayout

internal class MarketPlaceRefreshListener(private val activity: MarketPlaceActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadCategories()
    }
}
