/*
 * Returns the name TextView of a MarketPlaceCategoryItemView, looked up and cast each time it is
 * invoked.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceCategoryNameFinder(val marketPlaceCategoryItemView: MarketPlaceCategoryItemView) : Function0<TextView> {
    override fun invoke(): TextView = getName()

    fun getName(): TextView = marketPlaceCategoryItemView.findViewById<View>(R.id.name) as TextView
}
