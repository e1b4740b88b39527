/*
 * Models a Parse "ConsumerAddress" record as a ParseObject subclass. Its stored attributes are
 * exposed as typed Kotlin properties, and it adds in-memory fields for UI selection and device
 * geocoding. Each stored property reads and writes through its own ParseAttributeDelegate
 * instance. toMap flattens the stored fields into a string map keyed by PropertyNames constants,
 * splitting the geo point into separate latitude and longitude strings.
 */
package com.belretra.model.parse

import android.location.Address
import android.location.Location
import com.belretra.ParseAttributeDelegate
import com.belretra.analytics.PropertyNames
import com.parse.ParseClassName
import com.parse.ParseGeoPoint
import com.parse.ParseObject

@ParseClassName("ConsumerAddress")
class ConsumerAddress: ParseObject() {

    /**
     * The delegates must be declared before the properties that use them, because Kotlin
     * initializes members in order and each `by` clause reads its delegate field during
     * construction.
     */
    private val addressDelegate = ParseAttributeDelegate()
    private val nameDelegate = ParseAttributeDelegate()
    private val cityDelegate = ParseAttributeDelegate()
    private val countryDelegate = ParseAttributeDelegate()
    private val countryCodeDelegate = ParseAttributeDelegate()
    private val postalCodeDelegate = ParseAttributeDelegate()
    private val descriptionDelegate = ParseAttributeDelegate()
    private val consumerDelegate = ParseAttributeDelegate()
    private val locationDelegate = ParseAttributeDelegate()

    var address: String? by addressDelegate
    var name: String? by nameDelegate
    var city: String? by cityDelegate
    var country: String? by countryDelegate
    var countryCode: String? by countryCodeDelegate
    var postalCode: String? by postalCodeDelegate
    var description: String? by descriptionDelegate
    var consumer: Consumer? by consumerDelegate
    var location: ParseGeoPoint? by locationDelegate

    //# Misc data
    var isSelected: Boolean = false

    /**
     * These are plain fields, not delegated, so like isSelected they live only on this instance in
     * memory.
     */
    var deviceLocation: Location? = null
    var geocodedAddress: Address? = null

    // Every key is always present; missing coordinates become the string "null"
    fun toMap(): HashMap<String, String?> {
        // location is read once for each coordinate, so a point at 40.4, -3.7 puts "40.4" and
        // "-3.7" into the map.
        val p = PropertyNames

        // A missing location gives latitude
        // "null" and longitude "null", because toString() on a null Double yields that text.
        return hashMapOf(
                p.address to address,
                p.addressName to name,
                p.addressCity to city,
                p.addressCountry to country,
                p.addressCountryCode to countryCode,
                p.addressPostalCode to postalCode,
                p.addressDescription to description,
                p.addressLatitude to location?.latitude.toString(),
                p.addressLongitude to location?.longitude.toString())
    }
}
