/*
 * Looks up the cart view in the main activity's layout on each invocation, casting it to CartView.
 */
package com.belretra.activity

import com.belretra.view.CartView
import com.inoutdelivery.vivaitalia.R

class CartViewProvider(private val activity: MainActivity) : () -> CartView {
    override fun invoke(): CartView {
        return cartView
    }

    val cartView: CartView
        get() = activity.findViewById(R.id.cart_view) as CartView
}
