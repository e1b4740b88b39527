package com.belretra.activity

import android.support.v7.app.AppCompatActivity
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.EventNames
import com.belretra.analytics.PropertyNames
import com.belretra.linkUserToInstallation
import com.belretra.model.parse.Consumer
import com.parse.ParseUser

/**
 * Handles the loaded consumer: a non-null consumer means the login is complete, and null
 * means the profile still has to be fetched from Facebook.
 */
class FacebookConsumerLoadCallback(private val owner: FacebookLogInCallback, private val user: ParseUser) : (Consumer?) -> Unit {
    override fun invoke(consumer: Consumer?) {
        if (consumer != null) {
            // Linking, user properties and the login event happen only on this path, never on the
            // profile fetch branch.
            user.linkUserToInstallation()
            AnalyticsTracker.setUserProperties(consumer)
            AnalyticsTracker.trackEvent(EventNames.login, mapOf(PropertyNames.authProvider to PropertyNames.facebook))
            // Sets the result before finishing so the calling screen receives RESULT_OK.
            owner.activity.setResult(AppCompatActivity.RESULT_OK)
            owner.activity.finish()
        } else {
            // With no consumer record, a returning user takes the same profile step as a new user.
            owner.activity.fetchFacebookProfile()
        }
    }
}
