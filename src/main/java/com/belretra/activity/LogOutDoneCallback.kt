/*
 * Runs after logout, whether or not an error is reported. It clears the stored consumer and the
 * default preferences, resets the cart's delivery address, then tracks and flushes analytics.
 * Finally it finishes the current screen and opens the next one, chosen by a resource flag.
 */
package com.belretra.activity

import android.app.Activity
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.clear
import com.belretra.getDefaultPreferences
import com.inoutdelivery.vivaitalia.R
import com.parse.LogOutCallback
import com.parse.ParseException

internal class LogOutDoneCallback(private val activity: Activity) : LogOutCallback {
    override fun done(e: ParseException?) {
        BelretraApp.instance!!.clearConsumer()

        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.logout)
        activity.getDefaultPreferences().clear()
        CartManager.initialized = true
        CartManager.deliveryAddress = null
        // Sends queued events, including the logout event above, before the screen finishes.
        AnalyticsTracker.mixpanel.flush()
        activity.finish()
        // A single-business app goes back to its main screen, otherwise to the market place
        if (!BelretraApp.instance!!.resources.getBoolean(R.bool.is_market_place) && activity is MainActivity) {
            openMainActivity(activity)
        } else {
            openMarketPlace(activity)
        }

    }

}
