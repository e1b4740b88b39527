/*
 * Middle step of the splash start chain, which reverse-geocodes the received location and hands
 * the result to SplashAddressAction.
 */
package com.belretra.activity

import android.location.Location

class SplashLocationAction(val parent: SplashStartRunnable) {

    private val addressAction = SplashAddressAction(this)

    fun onLocationReceived(location: Location) {
        reverseGeocode(parent.activity, location, addressAction::onAddressResolved)
    }

}
