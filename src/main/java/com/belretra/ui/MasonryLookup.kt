/*
 * Reads the masonry boolean resource through the fragment's resources, so its value follows the
 * resource configuration.
 */
package com.belretra.ui

import com.inoutdelivery.vivaitalia.R

class MasonryLookup(private val fragment : ProductCategoryFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return isMasonry()
    }

    private fun isMasonry(): Boolean {
        return fragment.resources.getBoolean(R.bool.masonry)
    }
}
