/*
 * Finds the continue button of a CartView by id and returns it as a plain View, without a cast.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class ContinueButtonLookup(private val cartView: CartView) : Function0<View> {
    override fun invoke(): View {
        return cartView.findViewById(R.id.continue_btn)
    }
}
