/*
 * Lazy initializer for the marketplace navigation view, which OpenDrawerClickListener passes to
 * the drawer as the panel to open.
 */
package com.belretra.activity

import android.support.design.widget.NavigationView
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceNavigationViewLazy(private val activity: MarketPlaceActivity) : () -> NavigationView {
    override fun invoke(): NavigationView {
        return activity.findViewById(R.id.navigationView) as NavigationView
    }
}
