/*
 * Finds the empty_cart view inside a CartView, as a no-argument function that defers the lookup.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

class EmptyCartViewGetter(
    val cartView: CartView
) : () -> android.view.View {

    override fun invoke() = getEmptyCartView()

    fun getEmptyCartView(): android.view.View {
        return cartView.findViewById<android.view.View>(R.id.empty_cart)
    }
}
