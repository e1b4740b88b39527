/*
 * Reads the masonry boolean through the ProductItemView's resources, so its value can differ by
 * device configuration.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

internal class ProductMasonryLookup(private val itemView: ProductItemView) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return itemView.resources.getBoolean(R.bool.masonry)
    }
}
