/*
 * Reads, on every call, the boolean resource that says whether the product detail screen uses a
 * custom toolbar.
 */
package com.belretra.ui

import com.inoutdelivery.vivaitalia.R

class CustomDetailToolbarGetter(private val fragment: ProductDetailFragment) : () -> Boolean {
    override fun invoke() = isCustomDetailToolbar

    private val isCustomDetailToolbar: Boolean
        get() = fragment.resources.getBoolean(R.bool.custom_detail_toolbar)

}
