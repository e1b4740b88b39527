// Stand-in for Crashlytics, a crash-reporting service (not served): keeps the user's identifier,
// e-mail and name and writes logged exceptions to Android's log.
package com.crashlytics.android

import android.util.Log
import io.fabric.sdk.android.Kit

class Crashlytics : Kit() {
    val core = Core()

    class Core {
        fun logException(e: Throwable) {
            Log.e("Crashlytics", "user=$identifier email=$email name=$name", e)
        }
    }

    companion object {
        var identifier: String? = null
        var email: String? = null
        var name: String? = null

        @JvmStatic fun getInstance(): Crashlytics = Kit.get(Crashlytics::class.java) ?: Crashlytics()
        @JvmStatic fun setUserIdentifier(identifier: String?) { this.identifier = identifier }
        @JvmStatic fun setUserEmail(email: String?) { this.email = email }
        @JvmStatic fun setUserName(name: String?) { this.name = name }
    }
}
