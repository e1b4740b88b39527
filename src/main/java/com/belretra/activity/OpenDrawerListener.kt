package com.belretra.activity

import android.view.View

internal class OpenDrawerListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing while drawer is null.
        activity.drawer?.openDrawer(activity.navigationView)
    }

}
