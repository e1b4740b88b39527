/*
 * Lazy initializer that looks up the marketplace drawer layout by id; it must run after the
 * content view is set, or the cast fails.
 */
package com.belretra.activity

import android.support.v4.widget.DrawerLayout
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceDrawerLayoutLazy(private val activity: MarketPlaceActivity) : () -> DrawerLayout {
    override fun invoke(): DrawerLayout {
        return activity.findViewById(R.id.drawer) as DrawerLayout
    }
}
