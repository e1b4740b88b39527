/*
 * Handles a Facebook login through Parse, and on success resets the register view. A new user gets
 * the Facebook profile fetched and a register event tracked with the Facebook provider. A
 * returning user has the consumer loaded through FacebookConsumerLoadCallback. A null user shows
 * the error message as a toast.
 */
package com.belretra.activity

import android.widget.Toast
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.parse.LogInCallback
import com.parse.ParseException
import com.parse.ParseUser

class FacebookLogInCallback(val activity: LoginActivity) : LogInCallback {
    override fun done(user: ParseUser?, e: ParseException?) {
        if (user != null) {
            with(activity) {
                registerView.reset()
                if (user.isNew) {
                    fetchFacebookProfile()
                    AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.register,
                            hashMapOf(AnalyticsTracker.PropertyNames.authProvider to AnalyticsTracker.PropertyNames.facebook), true)
                } else {
                    BelretraApp.instance!!
                            .loadConsumer(FacebookConsumerLoadCallback(this@FacebookLogInCallback, user))
                }
            }
        } else {
            Toast.makeText(activity, e?.message, Toast.LENGTH_SHORT).show()
        }
    }
}
