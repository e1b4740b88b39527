/*
 * Passes a resolved address, with location first, on to SplashActivity.onLocationReady for the
 * splash callback chain.
 */
package com.belretra.activity

import android.location.Address
import android.location.Location

class SplashAddressCallback(private val parent: SplashLocationCallback) {

    fun onAddressResolved(address: Address, location: Location) =
            parent.activity.onLocationReady(location, address)

}
