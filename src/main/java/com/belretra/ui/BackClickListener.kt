/*
 * Turns a click into a Back press on the fragment's activity.
 */
package com.belretra.ui

import android.view.View

class BackClickListener(private val fragment : ProductCategoryFragment) : View.OnClickListener {
    override fun onClick(view : View) {
        fragment.activity!!.onBackPressed()
    }
}
