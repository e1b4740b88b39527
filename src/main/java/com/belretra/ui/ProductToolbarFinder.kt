/*
 * Finds the toolbar in ProductDetailFragment's root view on every call; the cast throws if
 * rootView or the view is null.
 */
package com.belretra.ui

import android.support.v7.widget.Toolbar
import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class ProductToolbarFinder(private val owner: ProductDetailFragment) : () -> Toolbar {
    override fun invoke(): Toolbar = owner.rootView?.findViewById<View>(R.id.toolbar) as Toolbar
}
