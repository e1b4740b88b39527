/*
 * Handles an order reload. On success it stores the order, shows its state name and leaves the
 * order screen once the state is delivered. On error it logs the exception and leaves the screen.
 */
package com.belretra.ui

import com.belretra.BelretraApp
import com.belretra.activity.popOrderBackStack
import com.belretra.model.parse.Order
import android.support.v7.app.AppCompatActivity

class OrderReloadCallback(private val fragment: OrderConfirmationFragment) : ((Order?, Exception?) -> Unit) {

    override fun invoke(order: Order?, e: Exception?) {
        if (e == null) {
            // A null order without an error is stored as well, but leaves the state text
            // untouched.
            fragment.order = order

            if (fragment.order != null) {
                fragment.orderState.text = fragment.order!!.state.name

                if (fragment.order!!.state.objectId.equals(OrderConfirmationFragment.deliveredStateId)) {
                    (fragment.activity as AppCompatActivity).popOrderBackStack()
                }
            }

        } else {
            // Requires the app instance to exist, and the fragment's activity must be an
            // AppCompatActivity.
            BelretraApp.instance!!.logException(e)
            (fragment.activity as AppCompatActivity).popOrderBackStack()
        }
    }
}
