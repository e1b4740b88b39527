/*
 * Reports the side menu opening and closing to analytics, and ignores slide progress and state
 * changes.
 */
package com.belretra.activity

import android.support.v4.widget.DrawerLayout
import android.view.View
import com.belretra.analytics.AnalyticsTracker

class DrawerTrackingListener : DrawerLayout.DrawerListener {
    /**
     * Left empty, so only completed opens and closes are tracked.
     */
    override fun onDrawerStateChanged(newState: Int) {

    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerClosed(drawerView: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.leftMenuClose)
    }

    override fun onDrawerOpened(drawerView: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.leftMenuOpen)
    }
}
