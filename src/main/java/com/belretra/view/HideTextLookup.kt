/*
 * Finds the hide text of a CartItemView by id; the TextView cast throws when that view is missing
 * or of another type.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class HideTextLookup(private val cartItemView: CartItemView) : Function0<TextView> {
    override fun invoke(): TextView {
        return cartItemView.findViewById<View>(R.id.hide_text) as TextView
    }
}
