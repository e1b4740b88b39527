/*
 * Reports drawer transitions to analytics. Each completed open sends the left-menu-open event and
 * each completed close sends the left-menu-close event, while slide offsets and drag state changes
 * are ignored.
 */
package com.belretra.activity

import android.support.v4.widget.DrawerLayout
import android.view.View
import com.belretra.analytics.AnalyticsTracker

class DrawerStateListener : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
        // nothing to do
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // nothing to do
    }

    override fun onDrawerClosed(drawerView: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.leftMenuClose)
    }

    override fun onDrawerOpened(drawerView: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.leftMenuOpen)
    }

}
