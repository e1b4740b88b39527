/*
 * Finds the Toolbar in the product category fragment's root view on each call; the cast throws
 * when either is null.
 */
package com.belretra.ui

import android.support.v7.widget.Toolbar
import com.inoutdelivery.vivaitalia.R

class ToolbarLookup(private val fragment : ProductCategoryFragment) : () -> Toolbar {
    override fun invoke(): Toolbar {
        return getToolbar()
    }

    private fun getToolbar(): Toolbar {
        return fragment.rootView?.findViewById(R.id.toolbar) as Toolbar
    }
}
