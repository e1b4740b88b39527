/*
 * Reports whether the toolbar icon is centered by reading a boolean resource each time it is
 * invoked.
 */
package com.belretra.activity

import com.inoutdelivery.vivaitalia.R

class CenteredIconProvider(private val activity: MainActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return isToolbarIconCentered
    }

    val isToolbarIconCentered: Boolean
        get() = activity.resources.getBoolean(R.bool.icon_toolbar_centered)
}
