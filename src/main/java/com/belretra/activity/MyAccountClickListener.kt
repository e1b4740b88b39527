/*
 * Profile handler used when a consumer is loaded. It logs the click, pushes a fresh profile
 * fragment into the root container on the back stack, and closes the drawer.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker
import com.belretra.ui.ProfileFragment
import com.inoutdelivery.vivaitalia.R

internal class MyAccountClickListener(private val parent: MarketPlaceAccountLoadCallback) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.profileInMenuClick)
        parent.activity.addFragmentToBackStack(ProfileFragment(), R.id.root_container)
        parent.activity.drawer.closeDrawers()
    }
}
