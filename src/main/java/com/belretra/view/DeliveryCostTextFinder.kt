/*
 * Gives the delivery_cost TextView of a DeliveryCostView as a no-argument function, finding and
 * casting the view on every call.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class DeliveryCostTextFinder(val deliveryCostView: DeliveryCostView) : Function0<TextView> {
    override fun invoke(): TextView = getDeliveryCost()

    fun getDeliveryCost(): TextView = deliveryCostView.findViewById<View>(R.id.delivery_cost) as TextView
}
