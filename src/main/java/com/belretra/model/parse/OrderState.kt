/*
 * Parse order state whose label() simply returns its optional name attribute.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("OrderState")
class OrderState : ParseObject() {
    val name by ParseAttributeDelegate<String?>()

    fun label() = name
}
