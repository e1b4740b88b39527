/*
 * Finds the R.id.tilte view in a CartItemModifierText and casts it to TextView; the cast throws if
 * that view is missing or of another type.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class ModifierTitleLookup(private val modifierText: CartItemModifierText) : Function0<TextView> {
    override fun invoke(): TextView {
        return modifierText.findViewById<View>(R.id.tilte) as TextView
    }
}
