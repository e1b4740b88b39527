/*
 * Finds the days TextView in a PointSaleHoursItemView, repeating the view-tree search on every
 * invoke.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class PointSaleHoursDaysLookup(private val itemView: PointSaleHoursItemView)
    : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.days) as TextView
    }
}
