/*
 * Finds the discount TextView in a ProductItemView on each invoke; if the view is missing, the
 * cast throws.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class ProductDiscountLookup(private val itemView: ProductItemView) : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.discount) as TextView
    }
}
