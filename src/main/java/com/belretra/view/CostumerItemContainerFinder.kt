/*
 * Finds and casts the category_container RelativeLayout inside a CostumerItemView on each invoke,
 * through getCategoryContainer.
 */
package com.belretra.view

import android.view.View
import android.widget.RelativeLayout
import com.inoutdelivery.vivaitalia.R

internal class CostumerItemContainerFinder(val costumerItemView: CostumerItemView) : Function0<RelativeLayout> {
    override fun invoke(): RelativeLayout = getCategoryContainer()

    fun getCategoryContainer(): RelativeLayout = costumerItemView.findViewById<View>(R.id.category_container) as RelativeLayout
}
