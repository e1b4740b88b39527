/*
 * Opens the details of a tapped ongoing order. A new confirmation fragment receives the order id
 * as an argument and is pushed onto the back stack.
 */
package com.belretra.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Order
import com.belretra.ui.OrderConfirmationFragment
import com.inoutdelivery.vivaitalia.R

class OngoingOrderItemClickListener(private val activity: OngoingOrdersActivity) : ItemClickSupport.OnItemClickListener {

    override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        // The fragment is kept in the activity's order field, which each tap replaces.
        activity.order = OrderConfirmationFragment()
        val order = activity.adapter.items[position] as Order
        val args = Bundle()
        args.putString(OrderConfirmationFragment.ORDER_ID, order.objectId)
        activity.order!!.arguments = args
        activity.addFragmentToBackStack(
            activity.order!!,
            R.id.fragment_container
        )
    }

}
