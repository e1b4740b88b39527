/*
 * Handles the server reply to an order rating. It hides the loading view, then either records an
 * analytics event with the score and order id and closes the rating screen, or shows the error
 * message.
 */
package com.belretra.activity

import android.widget.Toast
import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.Order
import com.belretra.view.hide

internal class RatingSubmitCallback(private val owner: RatingSubmitClickListener) : (Order?, Exception?
    ) -> Unit {
    override fun invoke(order: Order?, e: Exception?) {
        // The loading view is hidden for both outcomes, undoing the show done in
        // RatingSubmitClickListener.
        owner.activity.loading.hide()
        // On success the tracked score is read from the rating bar when the reply arrives, not
        // taken from the value that was sent.
        if (e == null) {
            // track event and finish
            AnalyticsTracker.trackEvent(
                AnalyticsTracker.EventNames.orderRating,
                mapOf(
                    AnalyticsTracker.PropertyNames.score to owner.activity.ratingBar.rating,
                    AnalyticsTracker.PropertyNames.orderId to owner.orderId
                ), true
            )
            owner.activity.finish()
        } else {
            Toast.makeText(owner.activity, e.message,
                Toast.LENGTH_SHORT).show()
        }
    }
}
