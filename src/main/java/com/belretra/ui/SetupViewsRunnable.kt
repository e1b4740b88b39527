/*
 * Runs the fragment's view setup, then its swipe-refresh setup, in that order.
 */
package com.belretra.ui

class SetupViewsRunnable(private val fragment : ProductCategoryFragment) : Runnable {

    override fun run() {
        fragment.setupViews()
        fragment.setupSwipeRefresh()
    }

}
