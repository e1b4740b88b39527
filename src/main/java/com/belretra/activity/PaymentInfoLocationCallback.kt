/*
 * Reverse geocodes a location fix for the payment screen and hands the result to
 * PaymentInfoAddressResolvedCallback, which reaches the activity through this object.
 */
package com.belretra.activity

import android.location.Location

internal class PaymentInfoLocationCallback(val activity: PaymentInfoActivity) : (Location) -> Unit {
    override fun invoke(location: Location) {
        reverseGeocode(activity, location, PaymentInfoAddressResolvedCallback(this))
    }
}
