/*
 * Invalidates the sticky headers only when the adapter reports a full data change; range
 * notifications are not observed.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class StickyHeaderObserver(private val decoration: StickyRecyclerHeadersDecoration) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        decoration.invalidateHeaders()
    }
}
