/*
 * Supplies the promotions view as a function value, fetched by id from the activity on each call.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class PromotionsViewProvider(private val activity: MainActivity) : () -> View {
    override fun invoke(): View {
        return promotionsView
    }

    val promotionsView : View
        get() {
            return activity.findViewById(R.id.promotions)
        }
}
