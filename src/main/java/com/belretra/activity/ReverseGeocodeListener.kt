/*
 * Passes only the first resolved address, with its location, to the callback; an empty address
 * list calls nothing.
 */
package com.belretra.activity

import android.location.Address
import android.location.Location
import io.nlopez.smartlocation.OnReverseGeocodingListener

class ReverseGeocodeListener(private val callback: (Address, Location) -> Unit) : OnReverseGeocodingListener {
    override fun onAddressResolved(location: Location, addresses: List<Address>) {
        if (addresses.size > 0) {
            callback(addresses[0], location)
        }
    }
}
