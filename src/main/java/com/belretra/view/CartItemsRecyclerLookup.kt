/*
 * Finds the cart items list in a CartView and casts it to the support RecyclerView; a missing or
 * mismatched view makes the cast throw.
 */
package com.belretra.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class CartItemsRecyclerLookup(private val cartView: CartView) : Function0<RecyclerView> {
    override fun invoke(): RecyclerView {
        return cartView.findViewById<View>(R.id.cart_items_rv) as RecyclerView
    }
}
