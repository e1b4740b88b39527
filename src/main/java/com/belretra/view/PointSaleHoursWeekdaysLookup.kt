/*
 * Reads the weekdays string array from the item view's resources, so the list follows the current
 * configuration and locale.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

internal class PointSaleHoursWeekdaysLookup(private val itemView: PointSaleHoursItemView)
    : Function0<Array<String>> {

    override fun invoke(): Array<String> {
        return itemView.resources.getStringArray(R.array.weekdays)
    }
}
