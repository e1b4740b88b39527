/*
 * Supplies the market place screen's categories list as a function value; each call looks the view
 * up again by id, so nothing is cached.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import com.inoutdelivery.vivaitalia.R

internal class CategoriesRecyclerViewProvider(private val activity: MarketPlaceActivity) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return categoriesRecyclerView
    }

    val categoriesRecyclerView: RecyclerView
        get() {
            return activity.findViewById(R.id.categories_rv) as RecyclerView
        }
}
