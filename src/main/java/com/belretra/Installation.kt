/*
 * Stores this user in the current Parse installation's "user" field and saves it in the background
 * without waiting for the result.
 */
package com.belretra

import com.parse.ParseInstallation
import com.parse.ParseUser

fun ParseUser.linkUserToInstallation() {
    val installation = ParseInstallation.getCurrentInstallation()
    installation.put("user", this)
    installation.saveInBackground()
}
