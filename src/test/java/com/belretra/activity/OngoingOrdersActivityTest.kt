/*
 * Checks the ongoing orders screen against orders placed by a freshly signed-up consumer. A
 * received order is listed with its state, price and address, and tapping it opens its
 * confirmation. With no orders the screen closes itself, and a delivered order leads to its rating
 * instead of a row.
 */
package com.belretra.activity

import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.markDelivered
import com.belretra.model.formatPrice
import com.belretra.placeOrder
import com.belretra.signUp
import com.belretra.view.OngoingOrderItemView
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OngoingOrdersActivityTest : BelretraTest() {

    @Test
    fun listsTheConsumersOrderAndOpensItsConfirmation() {
        val order = placeOrder(signUp())
        val screen = start<OngoingOrdersActivity>()
        waitFor("orders") { screen.adapter.itemCount == 1 }
        // The RecyclerView creates no child rows until it is measured and laid out, so
        // getChildAt(0) needs these two calls first.
        screen.ordersRv.measure(0, 0)
        screen.ordersRv.layout(0, 0, 1080, 1920)
        val row = screen.ordersRv.getChildAt(0) as OngoingOrderItemView
        assertEquals("Recibido", row.state.text.toString())
        assertEquals(formatPrice(4000), row.price.text.toString())
        assertEquals("Calle 93 # 11-20", row.address.text.toString())

        row.performClick()
        // The click loads the order in the background, so the test waits for it before reading its
        // point of sale and state.
        waitFor("confirmation") { screen.order?.order != null }
        assertEquals(order.objectId, screen.order!!.order!!.objectId)
        assertEquals("Belretra Chicó", screen.order!!.order!!.pointSale!!.name)
        assertEquals("Recibido", screen.order!!.view!!.findViewById<TextView>(R.id.order_state).text.toString())
    }

    @Test
    fun closesWithoutOrdersAndOpensTheRatingOfADeliveredOne() {
        val consumer = signUp()
        val empty = start<OngoingOrdersActivity>()
        waitFor("empty list") { empty.isFinishing }

        markDelivered(placeOrder(consumer))
        val screen = start<OngoingOrdersActivity>()
        // The delivered order gets no row; once reloadRequired turns true the rating screen has
        // been started, and this one stays open.
        waitFor("rating") { screen.reloadRequired }
        assertEquals(OrderRatingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(screen.isFinishing)
        assertEquals(0, screen.adapter.itemCount)
    }
}
