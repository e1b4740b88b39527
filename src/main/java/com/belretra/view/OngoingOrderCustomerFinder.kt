/*
 * Returns the order_customer TextView of an OngoingOrderItemView, found and cast anew every time
 * it is called.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OngoingOrderCustomerFinder(val ongoingOrderItemView: OngoingOrderItemView) : Function0<TextView> {
    override fun invoke(): TextView = getOrderCustomer()

    fun getOrderCustomer(): TextView = ongoingOrderItemView.findViewById<View>(R.id.order_customer) as TextView
}
