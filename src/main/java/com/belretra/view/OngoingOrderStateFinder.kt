/*
 * Looks up the order_state TextView of an OngoingOrderItemView as a no-argument function, with a
 * fresh lookup and cast per call.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OngoingOrderStateFinder(val ongoingOrderItemView: OngoingOrderItemView) : Function0<TextView> {
    override fun invoke(): TextView = getOrderState()

    fun getOrderState(): TextView = ongoingOrderItemView.findViewById<View>(R.id.order_state) as TextView
}
