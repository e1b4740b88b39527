/*
 * Finds hours_container in a PointSaleHoursItemView, typed only as ViewGroup, so any layout
 * subclass there passes the cast.
 */
package com.belretra.view

import android.view.ViewGroup
import com.inoutdelivery.vivaitalia.R

internal class PointSaleHoursContainerLookup(private val itemView: PointSaleHoursItemView)
    : Function0<ViewGroup> {

    override fun invoke(): ViewGroup {
        return itemView.findViewById(R.id.hours_container) as ViewGroup
    }
}
