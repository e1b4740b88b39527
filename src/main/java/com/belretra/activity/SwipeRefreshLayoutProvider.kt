/*
 * Supplies the swipe refresh layout as a function value; each call looks it up by id in the
 * activity and casts it.
 */
package com.belretra.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.inoutdelivery.vivaitalia.R

internal class SwipeRefreshLayoutProvider(private val activity: MainActivity) : () -> SwipeRefreshLayout {
    override fun invoke(): SwipeRefreshLayout {
        return swipeRefreshLayout
    }

    val swipeRefreshLayout: SwipeRefreshLayout
        get() {
            return activity.findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        }
}
