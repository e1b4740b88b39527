/*
 * Finds the previous_price TextView in a ProductItemView each time invoke runs; nothing is cached
 * between calls.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class ProductPreviousPriceLookup(private val itemView: ProductItemView)
    : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.previous_price) as TextView
    }
}
