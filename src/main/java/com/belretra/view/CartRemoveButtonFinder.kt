/*
 * Looks up the remove-from-cart button inside a CartView on each call, wherever a no-argument
 * function returning a View is expected.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class CartRemoveButtonFinder(val cartView: CartView) : Function0<View> {
    override fun invoke(): View = getRemoveFromCartButton()

    fun getRemoveFromCartButton(): View = cartView.findViewById(R.id.remove_from_cart_button)
}
