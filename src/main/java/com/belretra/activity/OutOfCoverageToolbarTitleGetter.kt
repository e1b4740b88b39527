/*
 * Finds the out-of-coverage activity's toolbar title on every call and casts it to TextView.
 */
package com.belretra.activity

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageToolbarTitleGetter(private val activity: OutOfCoverageActivity) : () -> TextView {
    override fun invoke(): TextView = activity.findViewById(R.id.toolbar_title) as TextView
}
