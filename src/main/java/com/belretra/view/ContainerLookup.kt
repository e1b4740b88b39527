/*
 * Finds the container view of a CartItemView by id on each invocation and returns it as a plain
 * View.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class ContainerLookup(private val cartItemView: CartItemView) : Function0<View> {
    override fun invoke(): View {
        return cartItemView.findViewById(R.id.container)
    }
}
