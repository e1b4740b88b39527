/*
 * Finds the HorizontalScrollView in the fragment's root view on every invocation, with no caching;
 * the cast throws when either is null.
 */
package com.belretra.ui

import android.widget.HorizontalScrollView
import com.inoutdelivery.vivaitalia.R

class HorizontalScrollLookup(private val fragment : ProductCategoryFragment) : () -> HorizontalScrollView {
    override fun invoke(): HorizontalScrollView {
        return getHorizontalScroll()
    }

    private fun getHorizontalScroll(): HorizontalScrollView {
        return fragment.rootView?.findViewById(R.id.horizontal_scroll) as HorizontalScrollView
    }
}
