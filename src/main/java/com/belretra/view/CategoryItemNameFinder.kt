/*
 * Fetches the name TextView of a CategoryItemView each time it is invoked and casts the found view
 * to TextView.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class CategoryItemNameFinder(val categoryItemView: CategoryItemView) : Function0<TextView> {
    override fun invoke(): TextView = getCategoryName()

    fun getCategoryName(): TextView = categoryItemView.findViewById<View>(R.id.name) as TextView
}
