/*
 * Shows ConsumerAddress entries, one AddressItemView per row. BaseItemAdapter wraps each view from
 * createItemView in an ItemViewHolder, and onBindViewHolder fills that view from the item at the
 * position.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.ConsumerAddress
import com.belretra.view.AddressItemView

class AddressAdapter : BaseItemAdapter() {

    /**
     * This is an unchecked cast of the shared items list, so a non-address element fails only when
     * it is read as a ConsumerAddress.
     */
    @Suppress("UNCHECKED_CAST") val addresses get() = items as List<ConsumerAddress>

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected fun newItemView(parent: ViewGroup, i: Int): AddressItemView {
        val view = AddressItemView(parent.context)
        // The row reuses the parent's own layout params object.
        view.layoutParams = parent.layoutParams
        return view
    }

    fun bindItemView(holder: ItemViewHolder?, i: Int) {
        val address = getItem(i) as ConsumerAddress
        // A null holder gives a null view, so nothing is bound; a null name or address is shown as
        // an empty string.
        val view = holder?.view as AddressItemView?
        view?.setNameAndAddress(address.name ?: "", address.address ?: "")
    }

}
