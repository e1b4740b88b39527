/*
 * Checks the order rating screen as reached from MainActivity and from MarketPlaceActivity, each
 * of which starts it for an order marked delivered. A rating with stars and a comment is saved on
 * the order and closes the screen. No stars, or three stars with no comment, is refused with a
 * toast, and back does not close the screen.
 */
package com.belretra.activity

import com.belretra.BelretraTest
import com.belretra.await
import com.belretra.markDelivered
import com.belretra.model.parse.Order
import com.belretra.placeOrder
import com.belretra.signUp
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class OrderRatingActivityTest : BelretraTest() {

    @Test
    fun deliveredOrderIsRatedFromTheMainScreen() {
        val order = placeOrder(signUp())
        markDelivered(order)
        val main = start<MainActivity>()
        waitFor("rating screen") { main.needsRefresh }
        val rating = next<OrderRatingActivity>(main)
        rating.ratingBar.rating = 4f
        rating.comment.text = "Llegó caliente"
        rating.qualify.performClick()
        waitFor("rated") { rating.isFinishing }

        // The order is fetched again from the server, so the score and comment checked are the
        // saved ones.
        val rated = await(ParseQuery.getQuery(Order::class.java).getInBackground(order.objectId))
        assertEquals(4f, rated.getNumber("score")!!.toFloat())
        assertEquals("Llegó caliente", rated.commentScore)
    }

    @Test
    fun marketplaceOpensTheRatingWhichRefusesNoStarsAndALowRatingWithoutComment() {
        val order = placeOrder(signUp())
        markDelivered(order)
        val market = start<MarketPlaceActivity>()
        waitFor("rating screen") { shadowOf(market).peekNextStartedActivity() != null }
        val rating = next<OrderRatingActivity>(market)

        rating.qualify.performClick()
        assertEquals(rating.getString(R.string.please_rate_the_order), ShadowToast.getTextOfLatestToast())
        rating.ratingBar.rating = 3f
        rating.qualify.performClick()
        assertEquals(rating.getString(R.string.please_leave_a_comment), ShadowToast.getTextOfLatestToast())
        // Back leaves the screen open while the order is unrated, and the order on the server
        // still has no score.
        rating.onBackPressed()
        assertFalse(rating.isFinishing)
        assertNull(await(ParseQuery.getQuery(Order::class.java).getInBackground(order.objectId)).getNumber("score"))
    }
}
