/*
 * Finds the order rating activity's qualify button on every call and casts it to Button.
 */
package com.belretra.activity

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

internal class OrderRatingQualifyButtonGetter(private val activity: OrderRatingActivity) : () -> Button {
    override fun invoke(): Button = activity.findViewById(R.id.qualify) as Button
}
