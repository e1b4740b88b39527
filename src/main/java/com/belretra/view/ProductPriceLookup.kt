/*
 * Finds the price TextView in a ProductItemView on each invoke, with no caching between calls.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class ProductPriceLookup(private val itemView: ProductItemView) : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.price) as TextView
    }
}
