/*
 * Pull-to-refresh handler: every swipe refresh reloads location through the activity.
 */
package com.belretra.activity

import android.support.v4.widget.SwipeRefreshLayout

internal class RefreshListener(private val activity: MainActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadLocation()
    }
}
