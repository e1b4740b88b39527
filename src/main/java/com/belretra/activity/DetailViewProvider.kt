package com.belretra.activity

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

/**
 * Each read finds the detail view and casts it to TextView, throwing otherwise.
 */
private class DetailViewProvider(private val activity: EditAddressActivity) {

    val detailView
        get() = activity.findViewById(R.id.detail) as TextView

}
