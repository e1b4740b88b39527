/*
 * Finds the Toolbar in the profile fragment's root view on each call; the cast throws when either
 * is null.
 */
package com.belretra.ui

import android.support.v7.widget.Toolbar
import com.inoutdelivery.vivaitalia.R

class ProfileToolbarLookup(private val fragment : ProfileFragment) : () -> Toolbar {
    override fun invoke(): Toolbar {
        return getToolbar()
    }

    private fun getToolbar(): Toolbar {
        return fragment.rootView?.findViewById(R.id.toolbar) as Toolbar
    }
}
