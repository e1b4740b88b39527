/*
 * Finds the categories RecyclerView in the fragment's root view on each call; the cast throws when
 * either is null.
 */
package com.belretra.ui

import android.support.v7.widget.RecyclerView
import com.inoutdelivery.vivaitalia.R

class CategoriesRecyclerLookup(private val fragment : ProductCategoryFragment) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return getCategoriesRecycler()
    }

    private fun getCategoriesRecycler(): RecyclerView {
        return fragment.rootView?.findViewById(R.id.categories_rv) as RecyclerView
    }
}
