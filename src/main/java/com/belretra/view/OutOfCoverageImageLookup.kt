/*
 * Finds the ImageView with id image in an OutOfCoverageItemView, taking the id from the imported R
 * class.
 */
package com.belretra.view

import android.widget.ImageView
import com.rey.material.R

internal class OutOfCoverageImageLookup(private val itemView: OutOfCoverageItemView)
    : Function0<ImageView> {

    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.image) as ImageView
    }
}
