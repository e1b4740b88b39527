/*
 * Reads the string extra stored under secondKey from the launch intent.
 */
package com.belretra.activity

private class CityExtraProvider(private val activity: EditAddressActivity) {

    val secondStringExtra
        get() = activity.intent.extras.getString(EditAddressActivity.secondKey)

}
