/*
 * Finds the text_container RelativeLayout of a MarketPlaceCategoryItemView on every invoke, and
 * the cast throws if that view is missing or of another type.
 */
package com.belretra.view

import android.view.View
import android.widget.RelativeLayout
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceCategoryTextContainerFinder(val marketPlaceCategoryItemView: MarketPlaceCategoryItemView) : Function0<RelativeLayout> {
    override fun invoke(): RelativeLayout = getTextContainer()

    fun getTextContainer(): RelativeLayout = marketPlaceCategoryItemView.findViewById<View>(R.id.text_container) as RelativeLayout
}
