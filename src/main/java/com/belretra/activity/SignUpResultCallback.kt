/*
 * Handles the Parse sign-up result. Success tracks an email registration event and continues with
 * the activity's saveFacebookUser step. The loading view is hidden only on failure, which also
 * toasts the error message.
 */
package com.belretra.activity

import android.widget.Toast
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.EventNames
import com.belretra.analytics.PropertyNames
import com.belretra.view.hide
import com.parse.ParseException
import com.parse.SignUpCallback

class SignUpResultCallback(private val activity: LoginActivity) : SignUpCallback {

    override fun done(e: ParseException?) {
        if (e == null) {
            AnalyticsTracker.trackEvent(EventNames.register, mapOf(PropertyNames.authProvider to PropertyNames.email), true)
            activity.saveFacebookUser()
        } else {
            activity.loadingView.hide()
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
