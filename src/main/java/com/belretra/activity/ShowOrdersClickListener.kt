package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker

internal class ShowOrdersClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.drawer2?.closeDrawers()
        AnalyticsTracker.instance.trackEvent(AnalyticsTracker.EventNames.instance.promotionClick)
        // Despite its name, this listener opens the promotions dialog.
        activity.showPromotionsDialog()
    }
}
