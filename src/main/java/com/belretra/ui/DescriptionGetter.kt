/*
 * Finds the description TextView in the product detail fragment's root view anew on every call.
 */
package com.belretra.ui

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

class DescriptionGetter(
    private val fragment: ProductDetailFragment
) : () -> TextView {
    override fun invoke() = description

    /**
     * A null rootView makes the cast throw.
     */
    private val description: TextView
        get() = fragment.rootView?.findViewById<View>(R.id.description) as TextView

}
