/*
 * Click handler that treats the tap as a back press on the ongoing orders screen.
 */
package com.belretra.activity

import android.view.View

internal class OngoingBackClickListener(private val activity: OngoingOrdersActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
