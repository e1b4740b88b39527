package com.belretra.activity

/**
 * Extra keys of the location that openEditAddress puts into the EditAddressActivity intent.
 */
object ConsumerGeoLocation {
    /**
     * Must match the literal keys openEditAddress writes; it does not read these constants.
     */
    val locationLatKey = "lat"
    val locationLngKey = "lng"
}
