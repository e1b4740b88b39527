/*
 * Finds the modifier container of a CartItemView by id and casts it to LinearLayout; the call
 * throws if the view is absent or is not a LinearLayout.
 */
package com.belretra.view

import android.view.View
import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class ModifierContainerLookup(private val cartItemView: CartItemView) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        return cartItemView.findViewById<View>(R.id.modifier_container) as LinearLayout
    }
}
