/*
 * Finds the header text container LinearLayout in the fragment's root view on each call; the cast
 * throws when either is null.
 */
package com.belretra.ui

import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R

class HeaderContainerLookup(private val fragment : ProductCategoryFragment) : () -> LinearLayout {
    override fun invoke(): LinearLayout {
        return getHeaderTextContainer()
    }

    private fun getHeaderTextContainer(): LinearLayout {
        return fragment.rootView?.findViewById(R.id.header_text_container) as LinearLayout
    }
}
