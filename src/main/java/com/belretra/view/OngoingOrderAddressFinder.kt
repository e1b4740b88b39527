/*
 * Finds the address TextView of an OngoingOrderItemView and redoes the lookup and cast on each
 * invoke.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OngoingOrderAddressFinder(val ongoingOrderItemView: OngoingOrderItemView) : Function0<TextView> {
    override fun invoke(): TextView = getAddress()

    fun getAddress(): TextView = ongoingOrderItemView.findViewById<View>(R.id.address) as TextView
}
