/*
 * Drawer item handler that closes the drawer and then opens the ongoing orders screen on top of
 * the marketplace.
 */
package com.belretra.activity

import android.content.Intent
import android.view.View

internal class MarketPlaceOngoingOrdersClickListener(private val activity: MarketPlaceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.drawer.closeDrawers()
        val intent = Intent(activity, OngoingOrdersActivity::class.java)
        activity.startActivity(intent)
    }
}
