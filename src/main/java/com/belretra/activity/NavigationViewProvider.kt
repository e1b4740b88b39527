package com.belretra.activity

import android.support.design.widget.NavigationView
import com.inoutdelivery.vivaitalia.R

/**
 * Looks the view up again on every call; the cast fails if R.id.navigationView is not a
 * NavigationView.
 */
internal class NavigationViewProvider(private val activity: MainActivity) : () -> NavigationView {
    override fun invoke(): NavigationView {
        return navigationView
    }

    val navigationView: NavigationView
        get() {
            return activity.findViewById(R.id.navigationView) as NavigationView
        }
}
