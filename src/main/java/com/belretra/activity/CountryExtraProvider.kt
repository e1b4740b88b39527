/*
 * Reads the string extra stored under thirdKey from the launch intent.
 */
package com.belretra.activity

private class CountryExtraProvider(private val activity: EditAddressActivity) {

    val thirdStringExtra
        get() = activity.intent.extras.getString(EditAddressActivity.thirdKey)

}
