/*
 * Finds the price TextView in ProductDetailFragment's root view on every call; the cast throws if
 * it is null.
 */
package com.belretra.ui

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class PriceFinder(private val owner: ProductDetailFragment) : () -> TextView {
    override fun invoke(): TextView = owner.rootView?.findViewById<View>(R.id.price) as TextView
}
