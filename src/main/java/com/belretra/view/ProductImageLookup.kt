/*
 * Finds the image ImageView in a ProductItemView, with the id taken from the imported R class.
 */
package com.belretra.view

import android.widget.ImageView
import com.rey.material.R

internal class ProductImageLookup(private val itemView: ProductItemView) : Function0<ImageView> {

    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.image) as ImageView
    }
}
