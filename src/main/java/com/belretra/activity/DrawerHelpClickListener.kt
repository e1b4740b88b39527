/*
 * Drawer help entry: closes the drawer first, records the help click, then shows the activity's
 * help dialog.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker

internal class DrawerHelpClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.drawer?.closeDrawers()
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.helpClick)
        activity.showHelpDialog()
    }
}
