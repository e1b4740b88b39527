/*
 * Completes a Parse email login. When the login succeeded and fbLoginInProgress is set, the
 * Facebook access token is linked to the user first, and the outcome of that link decides the
 * result. A failure shows a toast. Success loads the consumer, links the user to the installation,
 * sets analytics properties only for a non-null consumer, tracks the login event and finishes with
 * RESULT_OK.
 */
package com.belretra.activity

import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.EventNames
import com.belretra.analytics.PropertyNames
import com.belretra.linkUserToInstallation
import com.belretra.view.hide
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R
import com.parse.LogInCallback
import com.parse.ParseException
import com.parse.ParseFacebookUtils
import com.parse.ParseUser

class EmailLogInCallback(private val activity: LoginActivity) : LogInCallback {

    public override fun done(user: ParseUser?, e: ParseException?) {

        val loginResult: (Exception?) -> Unit = { error ->
            activity.loadingView.hide()
            if (error != null) {
                Toast.makeText(activity, R.string.login_error, Toast.LENGTH_SHORT).show()
            } else {
                // The loading view was hidden just above, so it is shown again while the consumer
                // loads and is hidden once loading completes.
                activity.loadingView.show()
                BelretraApp.instance!!.loadConsumer({ consumer ->
                    activity.loadingView.hide()
                    //Associate the device with a user
                    user!!.linkUserToInstallation()

                    if (consumer != null) {
                        AnalyticsTracker.setUserProperties(consumer)
                    }

                    AnalyticsTracker.trackEvent(EventNames.login,
                            mapOf(PropertyNames.authProvider to PropertyNames.email))
                    activity.setResult(AppCompatActivity.RESULT_OK)
                    activity.finish()
                })
            }
        }

        // Linking happens only after a successful login; a login error skips it and goes straight
        // to the toast.
        if (e == null && activity.fbLoginInProgress) {
            ParseFacebookUtils.linkInBackground(user, activity.currentAccessToken, { error ->
                loginResult(error)
            })
        } else {
            loginResult(e)
        }
    }
}
