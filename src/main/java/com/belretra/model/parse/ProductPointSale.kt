/*
 * Parse record linking a Product to a CustomerPointSale together with an integer price for that
 * pairing.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ProductPointSale")
class ProductPointSale : ParseObject() {
    val product by ParseAttributeDelegate<Product>()
    val pointSale by ParseAttributeDelegate<CustomerPointSale>()
    val price by ParseAttributeDelegate<Int>()
}
