/*
 * Takes a device location for the addresses screen and reverse-geocodes it, with
 * AddressResolvedCallback receiving the resolved address.
 */
package com.belretra.activity

import android.location.Location

class AddressLocationCallback(val activity: ConsumerAddressesActivity) {

    private val addressCallback = AddressResolvedCallback(this)

    fun onLocationReceived(location: Location) =
            reverseGeocode(activity, location, addressCallback::onAddressResolved)
}
