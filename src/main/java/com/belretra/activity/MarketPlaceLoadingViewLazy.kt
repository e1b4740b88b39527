/*
 * Lazy initializer returning the marketplace loading spinner view by its id.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceLoadingViewLazy(private val activity: MarketPlaceActivity) : () -> View {
    override fun invoke(): View {
        return activity.findViewById(R.id.loading)
    }
}
