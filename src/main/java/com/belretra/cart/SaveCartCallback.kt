/*
 * Finishes CartManager.submitOrder once the Order save returns. On success it logs the order and
 * one purchase event per item, then empties the cart. It hands the order to the caller, links the
 * old cart object to the order and saves it eventually, then replaces it with a new Cart. On
 * failure the cart is left unchanged.
 */
package com.belretra.cart

import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.Cart
import com.belretra.model.parse.Order
import com.parse.ParseException
import com.parse.SaveCallback
import java.util.ArrayList

class SaveCartCallback(private val order: Order, private val callback: (Order?, PaymentException?) -> Unit) : SaveCallback {
    override fun done(e: ParseException?) {
        if (e == null) {
            // Order saved successfully
            AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.createOrder, order.toMap(), true)

            val names = ArrayList<String>()
            val events = ArrayList<HashMap<String, Any?>>()

            // This must run before empty() below replaces the item list.
            CartManager.items.forEach { names += AnalyticsTracker.EventNames.itemPurchase; events += it.toMap() }

            AnalyticsTracker.trackEvents(names, events)

            CartManager.empty()
            callback(order, null)

            CartManager.cart.order = order
            CartManager.cart.saveEventually()
            CartManager.cart = Cart()
        } else {
            callback(null, PaymentException(e))
        }
    }
}
