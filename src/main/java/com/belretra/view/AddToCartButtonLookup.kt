/*
 * Finds the add-to-cart button inside a CartView by its id on each call and returns it as a plain
 * View.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class AddToCartButtonLookup(private val cartView: CartView) : Function0<View> {
    override fun invoke(): View {
        return cartView.findViewById(R.id.add_to_cart_button)
    }
}
