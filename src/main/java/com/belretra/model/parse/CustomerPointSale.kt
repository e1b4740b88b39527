/*
 * Maps the Parse "CustomerPointSale" class, a point of sale linked to a Customer, to typed
 * properties read and written through ParseAttributeDelegate instances. The secondary constructor
 * seeds address and name for a new object, and the delivery, contact and pricing fields are
 * read-only here. schedules and isActive are plain in-memory fields rather than delegated
 * attributes.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseGeoPoint
import com.parse.ParseObject

@ParseClassName("CustomerPointSale")
class CustomerPointSale(): ParseObject() {

    /**
     * Calls the primary constructor first, so all delegate fields exist before address and name
     * are assigned through them; name defaults to an empty string.
     */
    constructor(address: String, name: String = "") : this() {
        this.address = address
        this.name = name
    }

    private val addressDelegate = ParseAttributeDelegate()
    private val deliveryCostDelegate = ParseAttributeDelegate()
    private val deliveryTimeDelegate = ParseAttributeDelegate()
    private val deliveryExtraTimeDelegate = ParseAttributeDelegate()
    private val emailDelegate = ParseAttributeDelegate()
    private val locationDelegate = ParseAttributeDelegate()
    private val phoneDelegate = ParseAttributeDelegate()
    private val minOrderPriceDelegate = ParseAttributeDelegate()
    private val nameDelegate = ParseAttributeDelegate()
    private val customerDelegate = ParseAttributeDelegate()
    private val coverageEncodeDelegate = ParseAttributeDelegate()

    /**
     * address and name are non-null String, unlike most properties in this class.
     */
    var address: String by addressDelegate
    val deliveryCost: Int by deliveryCostDelegate
    val deliveryTime: Int by deliveryTimeDelegate
    val deliveryExtraTime: Int by deliveryExtraTimeDelegate
    val email: String? by emailDelegate
    val location: ParseGeoPoint? by locationDelegate
    val phone: String? by phoneDelegate
    val minOrderPrice: Int by minOrderPriceDelegate
    var name: String by nameDelegate
    var customer: Customer? by customerDelegate
    var coverageEncode: String? by coverageEncodeDelegate

    /**
     * schedules starts null and isActive starts false; nothing in this class sets them.
     */
    var schedules: List<CustomerPointSaleSchedule>? = null
    var isActive: Boolean = false
}
