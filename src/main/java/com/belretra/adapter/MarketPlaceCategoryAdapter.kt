/*
 * Shows CustomerType entries as MarketPlaceCategoryItemView rows, each with a name, an image URL
 * and the entry's selected state.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.CustomerType
import com.belretra.view.MarketPlaceCategoryItemView

open class MarketPlaceCategoryAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected open fun newItemView(parent: ViewGroup, i: Int): MarketPlaceCategoryItemView {
        return MarketPlaceCategoryItemView(parent.context)
    }

    open fun bindItemView(categoryViewWrapper: ItemViewHolder, i: Int) {
        val category = items[i] as CustomerType

        val view = categoryViewWrapper.view as MarketPlaceCategoryItemView
        val image = category.image
        // The URL comes from the type's own image first, then from its customer's image. If
        // neither exists it is null.
        val url = image?.url ?: category.customer?.image?.url
        // Passing isSelected on each bind lets the row show the current selection after
        // notifyDataSetChanged.
        view.bindCategory(category.name ?: "", url, category.isSelected)
    }
}
