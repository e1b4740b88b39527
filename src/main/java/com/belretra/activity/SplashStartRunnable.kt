/*
 * When run, requests the current location and feeds it into SplashLocationAction's geocoding
 * chain.
 */
package com.belretra.activity

class SplashStartRunnable(val activity: SplashActivity): Runnable {

    private val locationAction = SplashLocationAction(this)

    override fun run() {
        activity.requestCurrentLocation(locationAction::onLocationReceived)
    }

}
