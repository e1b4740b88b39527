/*
 * Lazy initializer returning the ongoing orders screen toolbar as a support library Toolbar.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class OngoingToolbarLazy(private val activity: OngoingOrdersActivity) : () -> Toolbar {
    override fun invoke(): Toolbar {
        return activity.findViewById(R.id.toolbar) as Toolbar
    }
}
