/*
 * Finds the arrow indicator in a CartView by id and casts it to ImageView, so the call throws if
 * it is missing or another type.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class ArrowIndicatorLookup(private val cartView: CartView) : Function0<ImageView> {
    override fun invoke(): ImageView {
        return cartView.findViewById<View>(R.id.arrow_indicator) as ImageView
    }
}
