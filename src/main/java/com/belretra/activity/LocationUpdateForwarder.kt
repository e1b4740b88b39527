/*
 * Adapts the location library's update listener to a plain function, passing each location through
 * unchanged.
 */
package com.belretra.activity

import android.location.Location
import io.nlopez.smartlocation.OnLocationUpdatedListener

internal class LocationUpdateForwarder(private val callback: (Location) -> Unit) : OnLocationUpdatedListener {

    override fun onLocationUpdated(location: Location) {
        callback(location)
    }

}
