/*
 * Parse record pairing a payment method with a display name; isSelected is a plain field kept
 * outside the Parse attributes.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("PaymentMethodLanguage")
class PaymentMethodLanguage : ParseObject() {
    var method by ParseAttributeDelegate<PaymentMethod?>()
        private set
    var name by ParseAttributeDelegate<String?>()
        private set
    var isSelected = false
}
