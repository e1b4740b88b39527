/*
 * Finds the name TextView in an OutOfCoverageItemView each time invoke is called, with no caching.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageNameLookup(private val itemView: OutOfCoverageItemView)
    : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.name) as TextView
    }
}
