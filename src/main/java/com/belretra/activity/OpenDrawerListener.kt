package com.belretra.activity

import android.view.View

internal class OpenDrawerListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing while drawer2 is null.
        activity.drawer2?.openDrawer(activity.navigationView2)
    }

}
