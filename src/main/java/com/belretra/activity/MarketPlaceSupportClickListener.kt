/*
 * Drawer help item handler: it closes the drawer, records the help click for analytics, and then
 * shows the help dialog.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker

internal class MarketPlaceSupportClickListener(private val activity: MarketPlaceActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.drawer.closeDrawers()
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.helpClick)
        activity.showHelpDialog()
    }
}
