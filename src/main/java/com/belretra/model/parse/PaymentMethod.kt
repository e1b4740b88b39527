/*
 * Read-only Parse payment method holding a name and a flag telling whether payment happens online.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("PaymentMethod")
class PaymentMethod : ParseObject() {
    val name by ParseAttributeDelegate<String>()
    val isOnlinePayment by ParseAttributeDelegate<Boolean>()
}
