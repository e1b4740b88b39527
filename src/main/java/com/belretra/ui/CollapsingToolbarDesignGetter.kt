/*
 * Reads, on every call, the boolean resource that says whether the product detail screen uses the
 * collapsing toolbar design.
 */
package com.belretra.ui

import com.inoutdelivery.vivaitalia.R

class CollapsingToolbarDesignGetter(private val fragment: ProductDetailFragment) : () -> Boolean {
    override fun invoke() = isCollapsingToolbarDesign

    private val isCollapsingToolbarDesign: Boolean
        get() = fragment.resources.getBoolean(R.bool.detail_collapsing_toolbar_design)

}
