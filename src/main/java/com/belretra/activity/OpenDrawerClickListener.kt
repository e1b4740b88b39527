/*
 * Click handler that opens the drawer panel held in the activity's navigation view.
 */
package com.belretra.activity

import android.view.View

internal class OpenDrawerClickListener(private val activity: MarketPlaceActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.drawer.openDrawer(activity.navigationView)
    }
}
