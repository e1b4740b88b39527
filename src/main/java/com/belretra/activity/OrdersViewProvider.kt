/*
 * Supplies the activity's orders view as a function value, looked up by id on each call.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class OrdersViewProvider(private val activity: MainActivity) : () -> View {
    override fun invoke(): View {
        return ordersView
    }

    val ordersView: View
        get() {
            return activity.findViewById(R.id.orders)
        }
}
