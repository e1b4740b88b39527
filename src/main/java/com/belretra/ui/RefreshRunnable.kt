package com.belretra.ui

/**
 * Views are set up before swipe refresh is attached.
 */
class RefreshRunnable(private val fragment : ProductCategoryFragment) : Runnable {

    override fun run() {
        fragment.setupViews()
        fragment.setupSwipeRefresh()
    }

}
