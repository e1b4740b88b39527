/*
 * Shows CustomerPointSale entries as OutOfCoverageItemView rows. The whole point of sale is handed
 * to the view for binding.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.CustomerPointSale
import com.belretra.view.OutOfCoverageItemView

open class OutOfCoverageAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    /**
     * Unlike some sibling adapters, this does not copy the parent's layout params onto the view.
     */
    protected open fun newItemView(parent: ViewGroup, i: Int): OutOfCoverageItemView {
        val view = OutOfCoverageItemView(parent.context)
        return view
    }

    /**
     * Open so a subclass can bind the point of sale differently.
     */
    open fun bindItemView(outOfCoverageViewWrapper: ItemViewHolder, i: Int) {
        val pointSale = items[i] as CustomerPointSale

        val outOfCoverageItemView = outOfCoverageViewWrapper.view as OutOfCoverageItemView
        // A holder whose view is not an OutOfCoverageItemView throws a ClassCastException here.
        outOfCoverageItemView.bindPointSale(pointSale)
    }

}
