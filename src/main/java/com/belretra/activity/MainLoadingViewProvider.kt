package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

/**
 * Looks the view up again on every call, so R.id.loading must be in the current layout.
 */
internal class MainLoadingViewProvider(private val activity: MainActivity) : () -> View {
    /**
     * invoke and loadingView return the same view; neither caches it.
     */
    override fun invoke(): View {
        return loadingView
    }

    val loadingView: View
        get() {
            return activity.findViewById(R.id.loading)
        }
}
