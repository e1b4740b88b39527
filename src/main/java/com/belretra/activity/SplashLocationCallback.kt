/*
 * Takes a location received on the splash screen and reverse-geocodes it, delivering the address
 * to SplashAddressCallback.
 */
package com.belretra.activity

import android.location.Location

class SplashLocationCallback(val activity: SplashActivity) {

    private val addressCallback = SplashAddressCallback(this)

    fun onLocationReceived(location: Location) {
        reverseGeocode(activity, location, addressCallback::onAddressResolved)
    }

}
