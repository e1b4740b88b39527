/*
 * Supplies the sliding panel layout as a function value; each call finds it by id, and the cast
 * fails if the view is absent.
 */
package com.belretra.activity

import com.inoutdelivery.vivaitalia.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout

internal class SlidingLayoutProvider(private val activity: MainActivity) : () -> SlidingUpPanelLayout {
    override fun invoke(): SlidingUpPanelLayout {
        return slidingLayout
    }

    val slidingLayout: SlidingUpPanelLayout
        get() {
            return activity.findViewById(R.id.sliding_layout) as SlidingUpPanelLayout
        }
}
