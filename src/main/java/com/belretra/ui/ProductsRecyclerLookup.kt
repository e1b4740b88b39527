/*
 * Finds the products RecyclerView in the fragment's root view on each call; the cast throws when
 * either is null.
 */
package com.belretra.ui

import android.support.v7.widget.RecyclerView
import com.inoutdelivery.vivaitalia.R

class ProductsRecyclerLookup(private val fragment : ProductCategoryFragment) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return getProductsRecycler()
    }

    private fun getProductsRecycler(): RecyclerView {
        return fragment.rootView?.findViewById(R.id.products_rv) as RecyclerView
    }
}
