/*
 * Shows Customer entries as CostumerItemView rows, each with the customer's name and image URL.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.Customer
import com.belretra.view.CostumerItemView

open class CostumerAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected open fun newItemView(parent: ViewGroup, i: Int): CostumerItemView {
        return CostumerItemView(parent.context)
    }

    /**
     * A non-Customer item throws a ClassCastException here.
     */
    open fun bindItemView(costumerViewWrapper: ItemViewHolder, i: Int) {
        val customer = items[i] as Customer

        val view = costumerViewWrapper.view as CostumerItemView
        val image = customer.image
        // A null name becomes an empty string, and a customer with no image passes a null URL.
        view.bind(customer.name ?: "", image?.url)

    }

}
