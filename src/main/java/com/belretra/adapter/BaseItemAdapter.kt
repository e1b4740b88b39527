/*
 * Base for the list adapters here: it holds one untyped items list, reports its size as the item
 * count, and builds each ItemViewHolder around the view from the subclass's createItemView.
 * Subclasses cast items back to their model type when binding. Replacing or clearing the list
 * always calls notifyDataSetChanged.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder

abstract class BaseItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter keeps the assigned list itself rather than a copy, so later changes made through
     * either reference are shared.
     */
    var items: MutableList<Any> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    protected abstract fun createItemView(parent: ViewGroup, i: Int): View

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemHolder(group, i)
    }

    /**
     * This empties the current list in place, so a list the caller passed in is emptied too.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Shares the given list (a null one gives an empty list), as assigning items does. */
    @Suppress("UNCHECKED_CAST") @JvmName("replaceItems")
    fun setItems(list: List<*>?) { items = (list ?: arrayListOf<Any>()) as MutableList<Any> }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Open so a subclass can supply its own holder; by default it only wraps the subclass's item
     * view.
     */
    open fun createItemHolder(parent: ViewGroup, i: Int): ItemViewHolder {
        return ItemViewHolder(createItemView(parent, i))
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside items.
     */
    open fun getItem(i: Int): Any {
        return items[i]
    }
}
