/*
 * Finds the category_icon ImageView of a MarketPlaceCategoryItemView as a no-argument function,
 * repeating the lookup and cast on each call.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceCategoryIconFinder(val marketPlaceCategoryItemView: MarketPlaceCategoryItemView) : Function0<ImageView> {
    override fun invoke(): ImageView = getCategoryIcon()

    fun getCategoryIcon(): ImageView = marketPlaceCategoryItemView.findViewById<View>(R.id.category_icon) as ImageView
}
