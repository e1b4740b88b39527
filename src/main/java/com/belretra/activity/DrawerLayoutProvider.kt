/*
 * Looks up the drawer layout in the main activity on each invocation, so the result is never
 * cached.
 */
package com.belretra.activity

import android.support.v4.widget.DrawerLayout
import com.inoutdelivery.vivaitalia.R

class DrawerLayoutProvider(private val activity: MainActivity) : () -> DrawerLayout {

    override fun invoke(): DrawerLayout {
        return drawerLayout
    }

    val drawerLayout: DrawerLayout
        get() = activity.findViewById(R.id.drawer) as DrawerLayout
}
