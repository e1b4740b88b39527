/*
 * Returns the empty-products view from the fragment's root view, or null when either is absent;
 * nothing is cast.
 */
package com.belretra.ui

import android.view.View
import com.inoutdelivery.vivaitalia.R

class EmptyProductsLookup(private val fragment : ProductCategoryFragment) : () -> View? {
    override fun invoke(): View? {
        return getEmptyProductsView()
    }

    private fun getEmptyProductsView(): View? {
        return fragment.rootView?.findViewById(R.id.fragment_empty_products)
    }
}
