/*
 * Finds the price TextView in an OngoingOrderItemView on each invoke and casts it to TextView.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OngoingOrderPriceFinder(val ongoingOrderItemView: OngoingOrderItemView) : Function0<TextView> {
    override fun invoke(): TextView = getPrice()

    fun getPrice(): TextView = ongoingOrderItemView.findViewById<View>(R.id.price) as TextView
}
