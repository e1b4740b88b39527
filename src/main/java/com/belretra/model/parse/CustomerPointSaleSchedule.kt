/*
 * Maps the Parse "CustomerPointSaleSchedule" class to a start and end hour held as strings, a list
 * of Boolean day flags, and a link back to its CustomerPointSale, each through its own
 * ParseAttributeDelegate.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("CustomerPointSaleSchedule")
class CustomerPointSaleSchedule: ParseObject() {

    private val hourStartDelegate = ParseAttributeDelegate()
    private val hourEndDelegate = ParseAttributeDelegate()
    private val daysActiveDelegate = ParseAttributeDelegate()
    private val customerPointSaleDelegate = ParseAttributeDelegate()

    var hourStart: String? by hourStartDelegate
    var hourEnd: String? by hourEndDelegate
    /**
     * The day flags are an ordered Boolean list, and this class does not check its length.
     */
    var daysActive: List<Boolean>? by daysActiveDelegate
    var customerPointSale: CustomerPointSale? by customerPointSaleDelegate

    companion object {
    }
}
