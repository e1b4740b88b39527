/*
 * Drawer handler for addresses: records the analytics event, closes the drawer if present, then
 * starts the consumer addresses screen.
 */
package com.belretra.activity

import android.content.Intent
import android.view.View
import com.belretra.analytics.AnalyticsTracker

internal class AddressesClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.addressInMenuClick)
        activity.drawer?.closeDrawers()
        activity.startActivity(Intent(activity, ConsumerAddressesActivity::class.java))
    }
}
