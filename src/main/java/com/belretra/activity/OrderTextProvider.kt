/*
 * Supplies the order text view as a function value, finding it by id in the activity on every
 * call.
 */
package com.belretra.activity

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OrderTextProvider(private val activity: MainActivity) : () -> TextView {
    override fun invoke(): TextView {
        return orderText
    }

    val orderText: TextView
        get() {
            return activity.findViewById(R.id.orderText) as TextView
        }
}
