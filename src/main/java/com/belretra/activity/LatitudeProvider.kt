/*
 * Reads the "lat" double extra, and getDouble returns 0.0 when it is absent.
 */
package com.belretra.activity

private class LatitudeProvider(private val activity: EditAddressActivity) {

    val latitude
        get() = activity.intent.extras.getDouble("lat")

}
