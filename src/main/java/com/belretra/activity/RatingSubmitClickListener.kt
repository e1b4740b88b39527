/*
 * Checks the rating form when the submit view is clicked. If the checks pass, it shows the loading
 * view and sends the order id, rating and comment to the cloud client, and RatingSubmitCallback
 * handles the reply.
 */
package com.belretra.activity

import android.view.View
import android.widget.Toast
import com.belretra.analytics.ParseCloudClient
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R

internal class RatingSubmitClickListener(
    val activity: OrderRatingActivity,
    val orderId: String?
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A rating of 0 means no star was chosen, so the user is asked to rate.
        if (activity.ratingBar.rating == 0f) {
            Toast.makeText(
                activity, R.string.please_rate_the_order,
                Toast.LENGTH_SHORT
            ).show()
        } else if (activity.ratingBar.rating <= 3.5f &&
            activity.comment.text.toString().isEmpty()
        ) {
            // Ratings of 3.5 or less need a comment: 3.5 with empty text is stopped here, while 4
            // with empty text is sent.
            Toast.makeText(
                activity, R.string.please_leave_a_comment,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            activity.loading.show()
            // orderId must be non-null by this point, or the !! throws.
            ParseCloudClient.rateOrder(
                orderId!!, activity.ratingBar.rating, activity.comment.text.toString(),
                RatingSubmitCallback(this)
            )
        }
    }
}
