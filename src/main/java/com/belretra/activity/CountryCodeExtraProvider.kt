/*
 * Reads the string extra stored under fourthKey from the launch intent.
 */
package com.belretra.activity

private class CountryCodeExtraProvider(private val activity: EditAddressActivity) {

    val fourthStringExtra
        get() = activity.intent.extras.getString(EditAddressActivity.fourthKey)

}
