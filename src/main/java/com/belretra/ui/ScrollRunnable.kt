/*
 * Scrolls the fragment's horizontal scroll view fully to its right end.
 */
package com.belretra.ui

import android.view.View

class ScrollRunnable(private val fragment : ProductCategoryFragment) : Runnable {

    override fun run() {
        fragment.horizontalScroll.fullScroll(View.FOCUS_RIGHT)
    }

}
