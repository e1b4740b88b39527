/*
 * Updates the product detail toolbar as the app bar scrolls. When fully collapsed it shows the
 * product name, otherwise it clears the title. The custom_toolbar_bg flag also switches the
 * toolbar background and back arrow tint.
 */
package com.belretra.ui

import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.TextView
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R

class ToolbarOffsetListener(
    private val fragment: ProductDetailFragment
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * verticalOffset is 0 when expanded and grows negative while collapsing; for example, a height
     * of 600 and a minimum height of 168 meet at offset -432.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Fully collapsed: show the product name in the toolbar
        if (fragment.collapsing_toolbar.height + verticalOffset == ViewCompat.getMinimumHeight(fragment.collapsing_toolbar)) {
            if (fragment.resources.getBoolean(R.bool.custom_toolbar_bg)) {
                fragment.toolbar.setBackgroundResource(R.drawable.toolbar_bg)
                tintDrawable(fragment.context, fragment.back_navigation.drawable, R.color.accent)
            }

            val toolbarTitle = fragment.rootView?.findViewById<View>(R.id.toolbar_title) as TextView
            toolbarTitle.text = fragment.product?.name
        } else {
            // Any other offset counts as not collapsed: the arrow is tinted light and the toolbar
            // background removed.
            if (fragment.resources.getBoolean(R.bool.custom_toolbar_bg)) {
                tintDrawable(fragment.context, fragment.back_navigation.drawable, R.color.text_light)
                fragment.toolbar.background = null
            }

            val toolbarTitle = fragment.rootView?.findViewById<View>(R.id.toolbar_title) as TextView
            toolbarTitle.text = ""
        }
    }

}
