/*
 * Profile handler used when no consumer is loaded. It logs the same profile click event, opens
 * login instead, and closes the drawer.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker

internal class MyAccountLoginClickListener(private val parent: MarketPlaceAccountLoadCallback) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.profileInMenuClick)
        parent.activity.openLogin()
        parent.activity.drawer.closeDrawers()
    }
}
