/*
 * Last step of the splash start chain, which hands the resolved location and address to
 * SplashActivity.onLocationReady.
 */
package com.belretra.activity

import android.location.Address
import android.location.Location

class SplashAddressAction(private val parent: SplashLocationAction) {

    fun onAddressResolved(address: Address, location: Location) =
            parent.parent.activity.onLocationReady(location, address)

}
