/*
 * Lazy initializer returning the marketplace toolbar, cast to the support library Toolbar type.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceToolbarLazy(private val activity: MarketPlaceActivity) : () -> Toolbar {
    override fun invoke(): Toolbar {
        return activity.findViewById(R.id.toolbar) as Toolbar
    }
}
