/*
 * Shows Order entries as OngoingOrderItemView rows. Each row is bound with the whole order.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.Order
import com.belretra.view.OngoingOrderItemView

class OngoingOrderAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected fun newItemView(parent: ViewGroup, i: Int): OngoingOrderItemView {
        return OngoingOrderItemView(parent.context)
    }

    fun bindItemView(holder: ItemViewHolder?, i: Int) {
        // The cast runs before the holder's null check, so a non-Order item throws even when
        // holder is null.
        val order = items[i] as Order
        // A null holder leaves view null, so bindOrder is skipped.
        val view = holder?.view as OngoingOrderItemView?
        view?.bindOrder(order)
    }

}
