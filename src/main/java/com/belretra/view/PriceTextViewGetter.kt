/*
 * Finds the price_tv TextView inside a CartView on demand; the cast throws if that view is missing
 * or not a TextView.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

class PriceTextViewGetter(
    val cartView: CartView
) : () -> android.widget.TextView {

    override fun invoke() = getPriceTextView()

    fun getPriceTextView(): android.widget.TextView {
        return cartView.findViewById<android.view.View>(R.id.price_tv) as android.widget.TextView
    }
}
