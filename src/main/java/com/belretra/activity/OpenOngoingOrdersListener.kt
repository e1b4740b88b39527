package com.belretra.activity

import android.content.Intent
import android.view.View

internal class OpenOngoingOrdersListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Closes the drawer first so it is shut when the user comes back.
        activity.drawer?.closeDrawers()
        activity.startActivity(Intent(activity, OngoingOrdersActivity::class.java))
    }

}
