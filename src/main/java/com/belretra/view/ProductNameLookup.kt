/*
 * Finds the name TextView in a ProductItemView, searching again on every invoke.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class ProductNameLookup(private val itemView: ProductItemView) : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.name) as TextView
    }
}
