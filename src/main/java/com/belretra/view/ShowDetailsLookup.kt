/*
 * Reads the show_details boolean resource through the CartItemView's resources each time it is
 * invoked.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class ShowDetailsLookup(private val cartItemView: CartItemView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return cartItemView.resources.getBoolean(R.bool.show_details)
    }
}
