/*
 * Makes a click on a ProductDetailFragment view act like the activity's back button.
 */
package com.belretra.ui

import android.view.View

internal class BackPressClickListener(private val owner: ProductDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity!!.onBackPressed()
    }
}
