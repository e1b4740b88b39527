/*
 * Finds the products LinearLayout in the order confirmation fragment's root view anew on every
 * call.
 */
package com.belretra.ui

import android.view.View
import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R

class ProductsContainerProvider(
    private val fragment: OrderConfirmationFragment
) : () -> LinearLayout {
    override fun invoke() = productsContainer

    /**
     * A null rootView makes the cast throw.
     */
    private val productsContainer: LinearLayout
        get() = fragment.rootView?.findViewById<View>(R.id.products_container) as LinearLayout

}
