/*
 * Supplies the activity's toolbar as a function value, found by id and cast on each call.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import com.inoutdelivery.vivaitalia.R

internal class ToolbarProvider(private val activity: MainActivity) : () -> Toolbar {
    override fun invoke(): Toolbar {
        return toolbar
    }

    val toolbar: Toolbar
        get() {
            return activity.findViewById(R.id.toolbar) as Toolbar
        }
}
