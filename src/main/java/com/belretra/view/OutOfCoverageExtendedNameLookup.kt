/*
 * Finds the extended_name TextView inside an OutOfCoverageItemView on each invoke; if the lookup
 * returns null, the cast throws.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageExtendedNameLookup(private val itemView: OutOfCoverageItemView)
    : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.extended_name) as TextView
    }
}
