/*
 * Finds the comment text inside a CartView by id; the TextView cast throws when that view is
 * missing or of another type.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class CommentLookup(private val cartView: CartView) : Function0<TextView> {
    override fun invoke(): TextView {
        return cartView.findViewById<View>(R.id.comment) as TextView
    }
}
