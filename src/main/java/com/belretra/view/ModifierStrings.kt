/*
 * Folds a list into one string with the additionals items format resource: [a, b, c] gives
 * format(format(a, b), c). The list must be non-empty, its first item must be a String, and
 * BelretraApp.instance must be set.
 */
package com.belretra.view

import com.belretra.BelretraApp
import com.inoutdelivery.vivaitalia.R

public fun ArrayList<*>.formatModifierItems(): String {
    var modifierItemString = get(0) as String
    for (index in 1..size - 1) {
        modifierItemString = BelretraApp.instance!!.resources.getString(
                R.string.additionals_items_format, modifierItemString, get(index))
    }
    return modifierItemString
}
