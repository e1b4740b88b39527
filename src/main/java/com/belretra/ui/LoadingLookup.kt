/*
 * Returns the loading view from the fragment's root view, or null when either is absent.
 */
package com.belretra.ui

import android.view.View
import com.inoutdelivery.vivaitalia.R

class LoadingLookup(private val fragment : ProductCategoryFragment) : () -> View? {
    override fun invoke(): View? {
        return getLoadingView()
    }

    private fun getLoadingView(): View? {
        return fragment.rootView?.findViewById(R.id.loading)
    }
}
