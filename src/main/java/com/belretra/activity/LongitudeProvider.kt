/*
 * Reads the "lng" double extra, and getDouble returns 0.0 when it is absent.
 */
package com.belretra.activity

private class LongitudeProvider(private val activity: EditAddressActivity) {

    val longitude
        get() = activity.intent.extras.getDouble("lng")

}
