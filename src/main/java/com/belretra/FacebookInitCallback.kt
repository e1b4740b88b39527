/*
 * Runs after the Facebook SDK has initialized and then sets up Parse's Facebook login support with
 * the application context.
 */
package com.belretra

import com.facebook.FacebookSdk
import com.parse.ParseFacebookUtils

class FacebookInitCallback(private val app: BelretraApp)
    : FacebookSdk.InitializeCallback {
    override fun onInitialized() {
        ParseFacebookUtils.initialize(app.applicationContext)
    }
}
