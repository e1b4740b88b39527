/*
 * Finds the out-of-coverage activity's areas list on every call and casts it to RecyclerView.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageAreasRecyclerGetter(private val activity: OutOfCoverageActivity) : () -> RecyclerView {
    override fun invoke(): RecyclerView = activity.findViewById(R.id.areas_rv) as RecyclerView
}
