/*
 * Drawer promotions entry: closes the drawer if present, records the promotion click, then shows
 * the promotions dialog.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker

internal class ShowPromotionsClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.drawer?.closeDrawers()
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.promotionClick)
        activity.showPromotionsDialog()
    }
}
