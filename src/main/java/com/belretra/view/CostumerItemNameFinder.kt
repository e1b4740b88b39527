/*
 * Looks up the name TextView of a CostumerItemView each time the function is invoked and casts it.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class CostumerItemNameFinder(val costumerItemView: CostumerItemView) : Function0<TextView> {
    override fun invoke(): TextView = getCostumerName()

    fun getCostumerName(): TextView = costumerItemView.findViewById<View>(R.id.name) as TextView
}
