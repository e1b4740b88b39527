package com.belretra

import com.belretra.activity.MainActivity
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.parse.ParseFacebookUtils
import com.parse.ParseGeoPoint
import com.parse.ParseUser

/** A fresh e-mail: other tests share the server. */
fun newEmail() = "account-${System.nanoTime()}@example.com"

/** A user with its Consumer, as the register form makes them; it stays signed in. */
fun BelretraTest.signUp(password: String = "secret1", name: String = "Ana Gómez"): Consumer {
    val email = newEmail()
    // The username goes through app.appendPackageName; the bare e-mail is stored on the Consumer.
    val user = ParseUser().apply { username = app.appendPackageName(email); setPassword(password) }
    // Blocks until the server answers, and leaves this user as ParseUser.getCurrentUser().
    user.signUp()
    // save() is synchronous, so the Consumer exists on the server when this returns.
    return Consumer().apply { this.user = user; this.email = email; this.name = name; phone = "3001234567"; save() }
}

/** The main screen at the sample point of sale, as the splash screen leaves it. */
fun BelretraTest.startMain(): MainActivity {
    CartManager.locatedAddress = ConsumerAddress().apply { location = ParseGeoPoint(4.6486, -74.0628) }
    return start()
}

/** The app sets up ParseFacebookUtils once the Facebook SDK reports it is ready. */
fun BelretraTest.facebookReady() {
    // Reads Parse's private flag by reflection. getBoolean takes null because the field is static.
    val ready = ParseFacebookUtils::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
    waitFor("Facebook SDK") { ready.getBoolean(null) }
}

/** The token Facebook's login screen hands in for [userId], made current as the SDK does. */
fun BelretraTest.facebookToken(userId: String): AccessToken {
    facebookReady()
    // facebookReady comes first, since the application id is read from FacebookSdk.
    return AccessToken("token-$userId", FacebookSdk.getApplicationId(), userId, listOf("email"), null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null).also { AccessToken.setCurrentAccessToken(it) }
}
