/*
 * Shows Category entries as CategoryItemView rows. Each view is bound with both the category and
 * its position.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.Category
import com.belretra.view.CategoryItemView

class CategoryAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected fun newItemView(parent: ViewGroup, i: Int): CategoryItemView {
        return CategoryItemView(parent.context)
    }

    /**
     * A null holder skips binding, and then the item is never cast.
     */
    fun bindItemView(holder: ItemViewHolder?, i: Int) {
        val view = holder?.view as CategoryItemView?
        if (view != null) {
            val category = items[i] as Category
            // The position is passed along so the view can use its place in the list.
            view.bind(category, i)
        }
    }

}
