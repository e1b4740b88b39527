/*
 * Links the cart's sliding panel to the cart view. While the panel slides, the small cart display
 * fades. Once the panel settles, this records an analytics event, switches which controls take
 * taps and starts or stops the arrow animation.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.AnalyticsTracker
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class SlidingPanelListener(private val activity: MainActivity) : SlidingUpPanelLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View, slideOffset: Float) {
        // The offset runs from 0 when collapsed to 1 when expanded, so alpha falls from 1 to 0;
        // halfway, 0.5 gives 0.5.
        activity.cartView.cartBaseDisplay.alpha = 1 - slideOffset
        activity.cartView.cartDisplayImage.alpha = 1 - slideOffset

    }

    override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
        if (newState != null) {
            // States other than collapsed and expanded change nothing.
            when (newState) {

                SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.collapseCart)

                    // When collapsed, the small cart display takes taps again.
                    activity.cartView.cartBaseDisplay.isClickable = true
                    activity.cartView.cartDisplayImage.isClickable = true

                    activity.cartView.stopArrowAnimation()
                }
                SlidingUpPanelLayout.PanelState.EXPANDED -> {

                    AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.showCart)
                    // When expanded, the small display stops taking taps while the arrow animates.
                    activity.cartView.cartBaseDisplay.isClickable = false
                    activity.cartView.cartDisplayImage.isClickable = false

                    activity.cartView.startArrowAnimation()
                }
                else -> {
                }
            }
        }

    }

}
