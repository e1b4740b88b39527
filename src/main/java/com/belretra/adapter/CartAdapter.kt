/*
 * Shows OrderItem entries as CartItemView rows and lets a row be deleted through CartManager.
 * Binding casts the item at the position to OrderItem and hands it to the view. The attach and
 * detach hooks are empty and exist only for subclasses.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.cart.CartManager
import com.belretra.model.parse.OrderItem
import com.belretra.view.CartItemView

open class CartAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected open fun newItemView(parent: ViewGroup, i: Int): CartItemView {
        val view = CartItemView(parent.context)
        view.layoutParams = parent.layoutParams
        return view
    }

    open fun bindItemView(holder: ItemViewHolder, i: Int) {
        val orderItem = getItem(i) as OrderItem
        val view = holder.view as CartItemView
        view.bind(orderItem)
    }

    /**
     * The item is read before removal is announced. This method does not change items itself, so
     * RecyclerView needs items to be one shorter by the time notifyItemRemoved runs.
     */
    open fun deleteItem(i: Int) {
        val orderItem = getItem(i) as OrderItem
        CartManager.removeItem(orderItem, true)
        notifyItemRemoved(i)
    }

    /**
     * Empty hook that a subclass can override to react when a holder is attached.
     */
    open fun onHolderAttached(holder: RecyclerView.ViewHolder?) {

    }

    /**
     * Empty hook that a subclass can override to react when a holder is detached.
     */
    open fun onHolderDetached(holder: RecyclerView.ViewHolder?) {

    }

}
