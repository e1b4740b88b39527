/*
 * Any click on the attached view finishes the point-of-sale-closed screen.
 */
package com.belretra.activity

import android.view.View

internal class PointSaleClosedCloseListener(private val activity: PointSaleClosedActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
