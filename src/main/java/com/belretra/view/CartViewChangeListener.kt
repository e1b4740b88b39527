/*
 * On each cart change, refreshes the cart view's price, the delivery cost when a point of sale is
 * set, and the adapter's items.
 */
package com.belretra.view

import com.belretra.adapter.CartAdapter
import com.belretra.cart.CartManager
import com.belretra.cart.formatPrice

class CartViewChangeListener(
    val cartView: CartView,
    val adapter: CartAdapter
) : CartManager.CartChangeListener {

    override fun onCartChanged(cart: CartManager) {
        cartView.updatePrice()
        if (cart.pointSale != null) {
            cartView.deliveryCostView.setDeliveryCost(cart.pointSale!!.deliveryCost.formatPrice())
        }
        adapter.setItems(cart.items)
    }
}
