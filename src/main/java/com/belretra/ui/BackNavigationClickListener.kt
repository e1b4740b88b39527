/*
 * Forwards a toolbar navigation tap in ProfileFragment to its activity's back press.
 */
package com.belretra.ui

import android.view.View

internal class BackNavigationClickListener(private val owner: ProfileFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity!!.onBackPressed()
    }
}
