/*
 * Finds the CollapsingToolbarLayout in the product detail fragment's root view anew on every call,
 * so it reflects the current view.
 */
package com.belretra.ui

import android.support.design.widget.CollapsingToolbarLayout
import android.view.View
import com.inoutdelivery.vivaitalia.R

class CollapsingToolbarGetter(
    private val fragment: ProductDetailFragment
) : () -> CollapsingToolbarLayout {
    override fun invoke() = collapsingToolbar

    /**
     * A null rootView, or a view of another type, makes the cast throw.
     */
    private val collapsingToolbar: CollapsingToolbarLayout
        get() = fragment.rootView?.findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout

}
