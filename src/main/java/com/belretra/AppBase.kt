/*
 * Starts Crashlytics through Fabric when the application is created, then lets subclasses tag
 * crash reports with the signed-in user and record caught exceptions as non-fatal reports.
 */
package com.belretra

import android.support.multidex.MultiDexApplication
import com.crashlytics.android.Crashlytics
import com.belretra.model.parse.Consumer
import com.parse.ParseUser
import io.fabric.sdk.android.Fabric

open class AppBase : MultiDexApplication() {
    /**
     * Each argument is applied only when non-null, so passing null leaves the values set by
     * earlier calls in place.
     */
    open fun setCrashlyticsUser(consumer: Consumer?, user: ParseUser?) {
        user?.let { Crashlytics.setUserIdentifier(user.objectId) }
        consumer?.let { crashlyticsUser ->
            Crashlytics.setUserEmail(crashlyticsUser.email)
            Crashlytics.setUserName(crashlyticsUser.name)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Fabric.with(this, Crashlytics())
    }

    open fun logException(e: Throwable) {
        Crashlytics.getInstance().core.logException(e)
    }

}
