/*
 * Finds the category icon ImageView in the product detail fragment's root view anew on every call.
 */
package com.belretra.ui

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

class CategoryIconGetter(
    private val fragment: ProductDetailFragment
) : () -> ImageView {
    override fun invoke() = categoryIcon

    /**
     * A null rootView makes the cast throw.
     */
    private val categoryIcon: ImageView
        get() = fragment.rootView?.findViewById<View>(R.id.category_icon) as ImageView

}
