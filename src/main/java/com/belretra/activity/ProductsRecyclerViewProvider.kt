/*
 * Supplies the products list view as a function value; each call finds it by id and casts it to
 * RecyclerView.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import com.inoutdelivery.vivaitalia.R

internal class ProductsRecyclerViewProvider(private val activity: MainActivity) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return productsRecyclerView
    }

    val productsRecyclerView: RecyclerView
        get() {
            return activity.findViewById(R.id.products_rv) as RecyclerView
        }
}
