/*
 * Lazy initializer returning the marketplace recycler view by id; the cast throws if that id is
 * not a RecyclerView.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceRecyclerViewLazy(private val activity: MarketPlaceActivity) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return activity.findViewById(R.id.marketplace_rv) as RecyclerView
    }
}
