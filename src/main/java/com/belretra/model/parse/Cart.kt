/*
 * Parse-backed cart record whose attributes are read and written through ParseAttributeDelegate;
 * every attribute is nullable, so an unsaved or partly filled cart can hold none of them.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Cart")
class Cart : ParseObject() {
    var items by ParseAttributeDelegate<ArrayList<*>?>()
    var consumerAddress by ParseAttributeDelegate<ConsumerAddress?>()
    var consumer by ParseAttributeDelegate<Consumer?>()
    var paymentMethod by ParseAttributeDelegate<PaymentMethod?>()
    var comment by ParseAttributeDelegate<String?>()
    var order by ParseAttributeDelegate<Order?>()
    var pointSale by ParseAttributeDelegate<CustomerPointSale?>()
    private var total by ParseAttributeDelegate<Int?>()
}
