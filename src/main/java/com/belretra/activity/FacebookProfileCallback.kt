/*
 * Turns a Facebook Graph profile response into a prefilled registration form after checking
 * whether its email already has an account. The loading view is hidden first, and a null JSON
 * stops there. A JSONException thrown while this method runs is logged through the app instance.
 * Work done later in the callbacks falls outside that try block.
 */
package com.belretra.activity

import com.belretra.BelretraApp
import com.belretra.analytics.ParseCloudClient
import com.belretra.view.hide
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.parse.ParseUser
import org.json.JSONException
import org.json.JSONObject

class FacebookProfileCallback(private val activity: LoginActivity) : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(json: JSONObject?, response: GraphResponse) {
        activity.loadingView.hide()
        try {
            if (json != null) {
                // Joins first and last name with a space and trims the result, so "Ann" with an
                // empty last name becomes "Ann". It stores the name, a non-null email and the
                // current user in userData. When emailGiven is true the form's email field is left
                // empty.
                val fillRegisterForm: (Boolean, String?) -> Unit = { emailGiven, email ->
                    val currentUser = ParseUser.getCurrentUser()
                    var name = json.getString("first_name") + " " +
                            json.getString("last_name")
                    name = name.trim()

                    activity.userData.name = name

                    if (email != null) {
                        activity.userData.email = email
                    }


                    activity.userData.user = currentUser

                    if (emailGiven) {
                        activity.registerView.fillCredentials(name.trim(), "")
                    } else {
                        activity.registerView.fillCredentials(name.trim(), email ?: "")
                    }

                    activity.registerView.showRegisterForm()
                    activity.showRegisterView()
                    currentUser.saveEventually()

                }

                // A profile without an email field gives an empty string, and that is still sent
                // to the account check.
                val email = if (json.has("email")) json.getString("email") else ""
                // Only a true result opens the already-registered dialog; false, null or an error
                // fill the form directly.
                ParseCloudClient.checkAccountExists(email, { exists: Boolean?, error: Exception? ->
                    if (exists == true) {
                        activity.showEmailAlreadyRegisteredDialog(fillRegisterForm)
                    } else {
                        fillRegisterForm(false, email)
                    }
                })

            }
        } catch (e: JSONException) {
            BelretraApp.instance!!.logException(e)
        }

    }
}
