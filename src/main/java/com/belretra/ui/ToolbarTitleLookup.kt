/*
 * Finds the toolbar title TextView in the fragment's root view on each call; the cast throws when
 * either is null.
 */
package com.belretra.ui

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

class ToolbarTitleLookup(private val fragment : ProductCategoryFragment) : () -> TextView {
    override fun invoke(): TextView {
        return getToolbarTitle()
    }

    private fun getToolbarTitle(): TextView {
        return fragment.rootView?.findViewById(R.id.toolbar_title) as TextView
    }
}
