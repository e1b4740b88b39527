/*
 * Refreshes the cart view's price once the cart manager reports loading done.
 */
package com.belretra.view

import com.belretra.cart.CartManager

class CartLoadedListener(
    val cartView: CartView
) : CartManager.LoadListener {
    override fun onLoaded() {
        cartView.updatePrice()
    }
}
