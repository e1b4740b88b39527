/*
 * Holds a placed order as a Parse object whose fields go through ParseAttributeDelegate. The full
 * constructor copies the consumer's contact details into the order, sums the item prices into
 * total and takes the delivery cost from the point of sale. remainingTime and remainingMillis
 * count down from createdAt to the point of sale's delivery time. toMap flattens the order into
 * analytics properties, and state can only be read here.
 */
package com.belretra.model.parse

import com.belretra.BelretraApp
import com.belretra.ParseAttributeDelegate
import com.belretra.analytics.PropertyNames
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.Date
import java.util.concurrent.TimeUnit

@ParseClassName("Order")
class Order : ParseObject {
    var items by ParseAttributeDelegate<List<OrderItem>>()
    var comment by ParseAttributeDelegate<String?>()
    var consumer by ParseAttributeDelegate<Consumer>()
    var consumerAddress by ParseAttributeDelegate<ConsumerAddress>()
    var deliveryCost by ParseAttributeDelegate<Int>()
    var name by ParseAttributeDelegate<String>()
    var email by ParseAttributeDelegate<String>()
    var phone by ParseAttributeDelegate<String>()
    var total by ParseAttributeDelegate<Int>()
    var paymentMethod by ParseAttributeDelegate<PaymentMethod>()
    var creditCard by ParseAttributeDelegate<CreditCard?>()
    var pointSale by ParseAttributeDelegate<CustomerPointSale?>()
    var score by ParseAttributeDelegate<Float>()
    val state by ParseAttributeDelegate<OrderState>()
    var commentScore by ParseAttributeDelegate<String?>()
    var platform by ParseAttributeDelegate<String>()

    constructor() {}
    constructor(items: List<OrderItem>, comment: String?, consumer: Consumer,
                address: ConsumerAddress, paymentMethod: PaymentMethod, pointSale: CustomerPointSale) {
        this.items = items
        this.comment = comment
        this.consumer = consumer
        consumerAddress = address
        // fetchIfNeeded runs on each of these three lines and can load the consumer from the
        // server, blocking the calling thread.
        name = consumer.fetchIfNeeded<Consumer>().name
        email = consumer.fetchIfNeeded<Consumer>().email
        phone = consumer.fetchIfNeeded<Consumer>().phone
        // Item prices are per unit, so each one counts amount times: 500 x 2 plus 300 x 1 gives a
        // total of 1300.
        total = items.sumBy { item -> item.price * item.amount }
        this.paymentMethod = paymentMethod
        this.pointSale = pointSale
        deliveryCost = pointSale.deliveryCost
        // Needs BelretraApp.instance to be set, or the !! throws.
        platform = BelretraApp.instance!!.resources.getString(R.string.platform)
    }

    // returns minutes and seconds
    val remainingTime: Pair<Long, Long>
        get() {
            // Needs a non-null pointSale and a createdAt, which Parse sets only once the object is
            // saved. With a 30 minute delivery time and an order placed 10 min 15 s ago, the
            // result is (19, 45); once past the deadline both parts stay zero.
            val remaining = TimeUnit.MINUTES.toMillis(pointSale!!.deliveryTime.toLong()) + createdAt.time - Date().time
            var remainingMinutes: Long = 0
            var remainingSeconds: Long = 0
            if (remaining > 0) {
                remainingSeconds = remaining / 1000 % 60
                remainingMinutes = remaining / (60 * 1000)
            }
            return Pair(remainingMinutes, remainingSeconds)
        }

    val remainingMillis: Long
        get() {
            val remainingTime = remainingTime
            // Built back from the pair, so any milliseconds under a whole second are dropped.
            return TimeUnit.MINUTES.toMillis(remainingTime.first) + TimeUnit.SECONDS.toMillis(remainingTime.second)
        }

    fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            PropertyNames.price to total + (pointSale?.deliveryCost ?: 0),
            PropertyNames.address to consumerAddress.address,
            PropertyNames.deliveryCost to (pointSale?.deliveryCost ?: 0),
            PropertyNames.latLng to "${consumerAddress.location?.latitude},${consumerAddress.location?.longitude}",
            PropertyNames.amount to items.sumBy { it.amount },
            PropertyNames.paymentMethodId to paymentMethod.objectId,
            PropertyNames.paymentMethodName to paymentMethod.name
        )
    }
}
