/*
 * Receives the result of the background fetch started by CartManager.load(). On success it makes
 * the fetched cart current, then re-adds each item through CartManager.addItem, which notifies
 * listeners and saves after every item. It then restores the address, payment method and comment.
 * Errors are only printed. Load listeners and the initialized flag are updated even when the fetch
 * fails or returns nothing.
 */
package com.belretra.cart

import com.belretra.model.parse.Cart
import com.belretra.model.parse.OrderItem
import com.parse.GetCallback
import com.parse.ParseException

object CartLoadCallback : GetCallback<Cart> {
    override fun done(cartLoaded: Cart?, e: ParseException?) = onCartLoaded(cartLoaded, e)
    fun onCartLoaded(cartLoaded: Cart?, e: ParseException?) {
        if (e != null) e.printStackTrace()

        if (e == null && cartLoaded != null) {
            CartManager.cart = cartLoaded
            val items = cartLoaded.items
            if (items != null) {
                for (orderItem in items) CartManager.addItem(orderItem as OrderItem, false)
            }
            CartManager.deliveryAddress = cartLoaded.consumerAddress
            CartManager.paymentMethod = cartLoaded.paymentMethod
            CartManager.comment = cartLoaded.comment
            CartManager.notifyChanged()
        }
        // Signalled after the loaded items are in the cart.
        for (listener in CartManager.loadListeners) listener.onLoaded()
        CartManager.initialized = true
    }
}
