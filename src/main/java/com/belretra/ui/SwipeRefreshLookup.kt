/*
 * Finds the SwipeRefreshLayout in the fragment's root view on every invocation, without caching;
 * the cast throws when either is null.
 */
package com.belretra.ui

import android.support.v4.widget.SwipeRefreshLayout
import com.inoutdelivery.vivaitalia.R

class SwipeRefreshLookup(private val fragment : ProductCategoryFragment) : () -> SwipeRefreshLayout {
    override fun invoke(): SwipeRefreshLayout {
        return getSwipeRefreshLayout()
    }

    private fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return fragment.rootView?.findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout
    }
}
