/*
 * Finds the toolbar in the owner's root view on every call. The cast throws when that root view is
 * null.
 */
package com.belretra.ui

import android.support.v7.widget.Toolbar
import android.view.View
import com.inoutdelivery.vivaitalia.R

class ToolbarFinder(private val owner: CreditCardListFragment) : () -> Toolbar {
    override fun invoke(): Toolbar {
        return getToolbar()
    }

    fun getToolbar(): Toolbar {
        return owner.getRootView()?.findViewById<View>(R.id.toolbar) as Toolbar
    }
}
