/*
 * Looks up the loading view in the edit activity on each access.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

private class EditLoadingViewProvider(private val activity: EditAddressActivity) {

    val editLoadingView
        get() = activity.findViewById(R.id.loading)

}
