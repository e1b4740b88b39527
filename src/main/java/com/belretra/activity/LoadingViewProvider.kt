/*
 * Looks up the loading view in the login activity's layout on each invocation.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

class LoadingViewProvider(private val activity: LoginActivity) : () -> View {
    override fun invoke(): View {
        return loadingView
    }

    val loadingView: View
        get() = activity.findViewById(R.id.loading)
}
