/*
 * Finds the image ImageView of a CostumerItemView afresh on each call, using the id from the
 * com.rey.material R class.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.rey.material.R

internal class CostumerItemImageFinder(val costumerItemView: CostumerItemView) : Function0<ImageView> {
    override fun invoke(): ImageView = getCostumerImage()

    fun getCostumerImage(): ImageView = costumerItemView.findViewById<View>(R.id.image) as ImageView
}
