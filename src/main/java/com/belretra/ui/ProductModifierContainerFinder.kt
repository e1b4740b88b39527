/*
 * Looks up the modifier_container LinearLayout in ProductDetailFragment's root view on each call;
 * the cast throws if either is null.
 */
package com.belretra.ui

import android.view.View
import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R

internal class ProductModifierContainerFinder(private val owner: ProductDetailFragment) : () -> LinearLayout {
    override fun invoke(): LinearLayout =
            owner.rootView?.findViewById<View>(R.id.modifier_container) as LinearLayout
}
