/*
 * Finds the backdrop ImageView in the product detail fragment's root view anew on every call.
 */
package com.belretra.ui

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

class BackdropGetter(
    private val fragment: ProductDetailFragment
) : () -> ImageView {
    override fun invoke() = backdrop

    /**
     * A null rootView makes the cast throw.
     */
    private val backdrop: ImageView
        get() = fragment.rootView?.findViewById<View>(R.id.backdrop) as ImageView

}
