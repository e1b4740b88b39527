/*
 * Lazy initializer returning the ongoing orders recycler view; the cast throws if orders_rv is not
 * a RecyclerView.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class OngoingOrdersRecyclerViewLazy(private val activity: OngoingOrdersActivity) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return activity.findViewById(R.id.orders_rv) as RecyclerView
    }
}
