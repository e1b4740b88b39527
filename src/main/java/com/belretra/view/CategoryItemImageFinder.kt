/*
 * Finds the ImageView of a CategoryItemView by an image id taken from the com.rey.material R
 * class, not the app's own.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.rey.material.R

internal class CategoryItemImageFinder(val categoryItemView: CategoryItemView) : Function0<ImageView> {
    override fun invoke(): ImageView = getCategoryImage()

    fun getCategoryImage(): ImageView = categoryItemView.findViewById<View>(R.id.image) as ImageView
}
