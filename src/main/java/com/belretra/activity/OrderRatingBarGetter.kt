/*
 * Finds the activity's rating bar view on every call and casts it to RatingBar, without caching
 * it.
 */
package com.belretra.activity

import android.widget.RatingBar
import com.inoutdelivery.vivaitalia.R

internal class OrderRatingBarGetter(private val activity: OrderRatingActivity) : () -> RatingBar {
    override fun invoke(): RatingBar = activity.findViewById(R.id.rating_bar) as RatingBar
}
