package com.belretra.ui

import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

/**
 * Cast throws when rootView is null; BackClickListener is meant for this view.
 */
class BackNavigationLookup(private val fragment : ProductCategoryFragment) : () -> ImageView {
    override fun invoke(): ImageView {
        return getBackNavigation()
    }

    private fun getBackNavigation(): ImageView {
        return fragment.rootView?.findViewById(R.id.back_navigation) as ImageView
    }
}
