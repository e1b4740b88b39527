/*
 * Finds and casts the category_container RelativeLayout of a CategoryItemView on every invoke, so
 * a missing view or one of another type throws.
 */
package com.belretra.view

import android.view.View
import android.widget.RelativeLayout
import com.inoutdelivery.vivaitalia.R

internal class CategoryItemContainerFinder(val categoryItemView: CategoryItemView) : Function0<RelativeLayout> {
    override fun invoke(): RelativeLayout = getCategoryContainer()

    fun getCategoryContainer(): RelativeLayout = categoryItemView.findViewById<View>(R.id.category_container) as RelativeLayout
}
