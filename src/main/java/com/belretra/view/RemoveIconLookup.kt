/*
 * Finds the remove icon of a CartItemView by id on every call and returns it as a plain View.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class RemoveIconLookup(private val cartItemView: CartItemView) : Function0<View> {
    override fun invoke(): View {
        return cartItemView.findViewById(R.id.remove_icon)
    }
}
