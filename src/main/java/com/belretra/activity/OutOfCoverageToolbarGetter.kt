/*
 * Finds the out-of-coverage activity's toolbar on every call and casts it to the support Toolbar.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageToolbarGetter(private val activity: OutOfCoverageActivity) : () -> Toolbar {
    override fun invoke(): Toolbar = activity.findViewById(R.id.toolbar) as Toolbar
}
