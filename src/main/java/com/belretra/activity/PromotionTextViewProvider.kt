/*
 * Supplies the promotion text view as a function value, fetched by id from the activity on each
 * call rather than cached.
 */
package com.belretra.activity

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class PromotionTextViewProvider(private val activity: MainActivity) : () -> TextView {
    override fun invoke(): TextView {
        return promotionTextView
    }

    val promotionTextView: TextView
        get() {
            return activity.findViewById(R.id.promotion_text) as TextView
        }
}
