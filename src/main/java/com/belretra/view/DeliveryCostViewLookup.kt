/*
 * Finds the delivery cost view inside a CartView and casts it to DeliveryCostView; the cast throws
 * if the view is missing or differs.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class DeliveryCostViewLookup(private val cartView: CartView) : Function0<DeliveryCostView> {
    override fun invoke(): DeliveryCostView {
        return cartView.findViewById<View>(R.id.delivery_cost_view) as DeliveryCostView
    }
}
