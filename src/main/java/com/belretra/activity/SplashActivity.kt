package com.belretra.activity

import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.Handler
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress
import com.belretra.view.showGpsDialog
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseGeoPoint

class SplashActivity : BaseActivity() {

    val isMarketPlace by lazy { SplashMarketPlaceFlagGetter(this).marketPlace }
    private val handler = Handler()
    private val startRunnable = SplashStartRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.appLoaded)
    }

    override fun onStart() {
        super.onStart()
        // Posted on every onStart and taken back in onStop, so coming back to this screen
        // schedules one delayed start after 1000 ms.
        handler.postDelayed(startRunnable, 1000)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(startRunnable)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // An empty result array counts as a denial and shows the GPS dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCurrentLocation(SplashLocationCallback(this)::onLocationReceived)
            } else {
                showGpsDialog(this)
            }
        }
    }

    internal fun saveLocation(location: Location, address: Address) {
        val consumerAddress = ConsumerAddress()
        consumerAddress.deviceLocation = location
        consumerAddress.geocodedAddress = address
        // The same fix is kept as the raw device location and as a ParseGeoPoint built from its
        // latitude and longitude.
        consumerAddress.location = ParseGeoPoint(location.latitude, location.longitude)
        CartManager.locatedAddress = consumerAddress
    }

    /**
     * The location is saved as the located address before navigating, so the next screen can read
     * it; finish keeps the splash out of the back stack.
     */
    internal fun onLocationReady(location: Location, address: Address) {
        saveLocation(location, address)
        if (!isMarketPlace) {
            openMainActivity(this)
        } else {
            openMarketPlace(this)
        }
        finish()
    }
}
