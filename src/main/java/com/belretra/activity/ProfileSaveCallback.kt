/*
 * Finishes registration after the profile save. On success it links userData's user to the
 * installation, identifies the user and sets analytics properties from userData, then closes with
 * RESULT_OK. On failure it toasts the exception message and stays open.
 */
package com.belretra.activity

import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.belretra.analytics.AnalyticsTracker
import com.belretra.linkUserToInstallation
import com.belretra.view.hide
import com.parse.ParseException
import com.parse.SaveCallback

class ProfileSaveCallback(private val activity: LoginActivity) : SaveCallback {
    override fun done(e: ParseException?) {
        activity.loadingView.hide()
        if (e == null) {
            activity.userData.user
                    .linkUserToInstallation()
            AnalyticsTracker.identify(activity.userData)
            AnalyticsTracker.setUserProperties(activity.userData)
            activity.setResult(AppCompatActivity.RESULT_OK)
            activity.finish()
        } else {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
