// Stand-in for the SmartLocation library (not served by any registry): the members the app calls,
// over Android's LocationManager (provider state, one fix) and Geocoder (reverse geocoding),
// each result delivered on the main thread.
package io.nlopez.smartlocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

interface OnLocationUpdatedListener {
    fun onLocationUpdated(location: Location)
}

interface OnReverseGeocodingListener {
    fun onAddressResolved(location: Location, results: List<Address>)
}

class SmartLocation private constructor(private val context: Context) {

    companion object {
        private var last: SmartLocation? = null

        /** One instance per application context, so its Geocoder is the same between calls. */
        @JvmStatic
        fun with(context: Context): SmartLocation {
            val app = context.applicationContext ?: context
            return last?.takeIf { it.context === app } ?: SmartLocation(app).also { last = it }
        }
    }

    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun location() = LocationControl()

    fun geocoding() = GeocodingControl()

    private val geocoder by lazy { Geocoder(context) }

    inner class LocationControl {
        fun state() = LocationState()

        /**
         * This changes nothing, because start always stops after one fix. The library keeps
         * updating when oneFix is not called.
         */
        fun oneFix() = this

        /** Asks the first enabled provider (GPS, then network) for one fix and stops listening after it. */
        @SuppressLint("MissingPermission")
        fun start(listener: OnLocationUpdatedListener) {
            val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                    .firstOrNull { locationManager.isProviderEnabled(it) } ?: return
            locationManager.requestLocationUpdates(provider, 0L, 0f, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    locationManager.removeUpdates(this)
                    listener.onLocationUpdated(location)
                }
            }, Looper.getMainLooper())
        }
    }

    inner class LocationState {
        fun locationServicesEnabled() = locationManager.isLocationEnabled

        val isAnyProviderAvailable: Boolean
            get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    inner class GeocodingControl {
        val geocoder get() = this@SmartLocation.geocoder

        /** Looks the address up off the main thread and hands the results back on it. */
        fun reverse(location: Location, listener: OnReverseGeocodingListener) {
            val main = Handler(Looper.getMainLooper())
            Thread {
                @Suppress("DEPRECATION")
                val results = try {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                } catch (e: Exception) {
                    emptyList<Address>()
                }
                main.post { listener.onAddressResolved(location, results) }
            }.start()
        }
    }
}
