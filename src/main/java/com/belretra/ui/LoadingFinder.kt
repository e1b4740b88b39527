/*
 * Finds ProfileFragment's loading view through its root view; the cast throws while rootView is
 * null.
 */
package com.belretra.ui

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class LoadingFinder(private val owner: ProfileFragment) : () -> View {
    override fun invoke(): View = owner.rootView?.findViewById<View>(R.id.loading) as View
}
