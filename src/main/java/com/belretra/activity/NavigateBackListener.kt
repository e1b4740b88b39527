package com.belretra.activity

import android.view.View

internal class NavigateBackListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Follows the same path as the system back button.
        activity.onBackPressed()
    }
}
