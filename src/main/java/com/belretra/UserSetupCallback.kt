/*
 * Callback that loadConsumer receives at startup. When a Consumer is found, it tags Crashlytics
 * with that Consumer and the user captured at creation, then sets the analytics user properties. A
 * null Consumer does nothing.
 */
package com.belretra

import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.Consumer
import com.parse.ParseUser

class UserSetupCallback(private val app: BelretraApp, private val user: ParseUser?) : (Consumer?) -> Unit {
    override fun invoke(consumer: Consumer?) {
        onUserLoaded(consumer)
    }

    fun onUserLoaded(consumer: Consumer?) {
        consumer?.let {
            app.setCrashlyticsUser(consumer, user)
            AnalyticsTracker.setUserProperties(consumer)
        }
    }
}
