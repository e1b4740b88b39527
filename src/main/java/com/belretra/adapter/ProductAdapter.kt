/*
 * Shows Product entries as ProductItemView rows. The binding casts the item at the position to
 * Product and hands it to the view.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.Product
import com.belretra.view.ProductItemView

open class ProductAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected open fun newItemView(parent: ViewGroup, i: Int): ProductItemView {
        return ProductItemView(parent.context)
    }

    /**
     * Open so a subclass can change how a product row is filled.
     */
    open fun bindItemView(holder: ItemViewHolder, i: Int) {
        val view = holder.view as ProductItemView
        // A non-Product element throws a ClassCastException here.
        val product = items[i] as Product
        view.bindProduct(product)
    }

}
