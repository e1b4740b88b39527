/*
 * Lazy initializer returning the rating screen's comment view, cast to TextView, which also covers
 * an EditText.
 */
package com.belretra.activity

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OrderRatingCommentViewLazy(private val activity: OrderRatingActivity) : () -> TextView {
    override fun invoke(): TextView {
        return activity.findViewById(R.id.comment) as TextView
    }
}
