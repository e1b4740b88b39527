/*
 * Robolectric tests for the order confirmation screen. The first test places an order through the
 * real cart and payment flow, then hands the payment result back to the main screen. The other two
 * save or name an order directly and add OrderConfirmationFragment over a bare AppCompatActivity.
 * Once the order has loaded, the delivery countdown is driven by advancing the main looper's clock
 * with idle(), and texts are read after the posted updates have run.
 */
package com.belretra.ui

import android.os.Bundle
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.activity.PaymentInfoActivity
import com.belretra.activity.savedAddress
import com.belretra.analytics.ParseCloudClient
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CreditCard
import com.belretra.model.parse.CustomerPointSale
import com.belretra.model.parse.Order
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.PaymentMethod
import com.belretra.model.parse.Product
import com.belretra.view.PaymentInfoItemView
import com.belretra.view.await
import com.belretra.view.mainScreen
import com.belretra.signUp
import com.belretra.view.touchProduct
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

class OrderConfirmationFragmentTest : BelretraTest() {

    /**
     * Runs the main looper's queued work and moves its clock on by time, so delayed posts such as
     * the countdown's updates fire; with the default zero, only work already due runs.
     */
    private fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Test
    fun placedOrderShowsItsStateTotalAndDeliveryCountdown() {
        savedAddress(signUp(name = "Olga Orden"))
        // A card stored before: the online method takes it without asking for one.
        var stored: CreditCard? = null
        // The callback gets the saved card or an error; only a non-null card ends the wait below,
        // so a failed save never satisfies it.
        ParseCloudClient.addCreditCard(com.belretra.cart.CreateCreditCard("5500000000000004", "Olga Orden", "123", "12", "2030")) { card, _ -> stored = card }
        waitFor("card stored") { stored != null }
        val main = mainScreen()
        // At 6500 each, 3 × 6500 = 19500, and the 3000 delivery cost brings it to the $ 22.500
        // asserted below.
        repeat(3) { main.touchProduct("Limonada natural") }
        main.cartView.continueBtn.performClick()
        val pay = next<PaymentInfoActivity>(main)
        // Both method rows must be bound before index 1 is picked on the next line.
        waitFor("payment methods") { pay.paymentMethodsContainer.childCount == 2 }
        (pay.paymentMethodsContainer.getChildAt(1) as PaymentInfoItemView).radioButton.performClick()
        pay.continueButton.performClick()
        // A placed order ends with the payment screen finishing, which is what this polls for.
        waitFor("order placed") { pay.isFinishing }
        // Robolectric does not route a finished activity's result back on its own, so it is handed
        // to main here; the confirmation fragment looked up below only appears after this.
        shadowOf(main).receiveResult(pay.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        idle()
        // single() fails if the result added no confirmation fragment or more than one.
        val confirmation = main.supportFragmentManager.fragments.filterIsInstance<OrderConfirmationFragment>().single()
        waitFor("order") { confirmation.order != null }
        // A second idle lets the view updates posted after the order arrived run before the texts
        // are read.
        idle()
        assertEquals(listOf("Recibido", "$ 22.500", "Olga Orden", "3001234567", "Calle 93 # 11-20"),
                listOf(confirmation.orderState, confirmation.order_total, confirmation.name, confirmation.phone, confirmation.address).map { it.text.toString() })
        assertEquals(1, confirmation.products_container.childCount)
        // The point of sale delivers in 40 minutes.
        assertEquals("39 minutes", confirmation.eta.text.toString())
        // The 40-minute delivery reads 39 at first; ten minutes on the looper clock bring it to
        // 29.
        idle(Duration.ofMinutes(10))
        assertEquals("29 minutes", confirmation.eta.text.toString())
    }

    @Test
    fun etaUnderAMinuteCountsDownToItsEndAndPastItOffersToCallOrWait() {
        val consumer = signUp(name = "Olga Orden")
        val address = savedAddress(consumer)
        // Under a minute left is a countdown (no time's-up dialog), and it ends blank.
        val soon = confirmation(placedOrder(consumer, address, deliveryTime = 1))
        // orEmpty covers a null fragment list when no child fragment was ever added.
        assertTrue(soon.childFragmentManager.fragments.orEmpty().none { it is EtaDialog })
        // The text is the failure message; a minute-long delivery shows as mm:ss with 00 minutes.
        assertTrue(soon.eta.text.toString(), soon.eta.text.matches(Regex("00:[0-5]\\d")))
        idle(Duration.ofMinutes(1))
        // After a minute the countdown has run out and the field is left blank.
        assertEquals("", soon.eta.text.toString())
        // A reload shows the order's rows once.
        val loaded = soon.order
        soon.reloadOrder()
        // The identity check waits for the reload to replace the order object, since order is
        // already non-null.
        waitFor("reload") { soon.order !== loaded }
        // Still one row, so rows from the first load are not kept alongside the reloaded ones.
        assertEquals(1, soon.products_container.childCount)

        // Past it: the dialog offers to wait the extra time or to call, which dials the point of sale and waits.
        val late = confirmation(placedOrder(consumer, address, deliveryTime = 0))
        val dialog = late.childFragmentManager.fragments.filterIsInstance<EtaDialog>().single()
        // The 15 is the deliveryExtraTime that placedOrder stores on the point of sale.
        assertEquals("Wait 15 more minutes", (dialog.view!!.findViewById(R.id.wait) as TextView).text.toString())
        dialog.view!!.findViewById<View>(R.id.call_us).performClick()
        // Calling starts an activity whose data is a tel: URI of the point-of-sale phone that
        // placedOrder saved.
        assertEquals("tel:+5716015550199", shadowOf(late.activity).nextStartedActivity.dataString)
        idle(Duration.ofSeconds(30))
        // Thirty seconds into the 15 extra minutes, the countdown reads 14.
        assertEquals("14 minutes", late.eta.text.toString())
    }

    @Test
    fun anOrderThatFailsToLoadAfterTheScreenWasLeftIsOnlyLogged() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        // No order has this id, so the fragment's load fails.
        val fragment = OrderConfirmationFragment().apply { arguments = Bundle().apply { putString(OrderConfirmationFragment.ORDER_ID, "noSuchOrder") } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Removed at once, so the failure arrives after the fragment has left its host.
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The Crashlytics class writes logged exceptions under this tag, and ShadowLog keeps them
        // for the check.
        waitFor("the failure") { ShadowLog.getLogsForTag("Crashlytics").isNotEmpty() }
        // The remaining posted work runs here, so an exception thrown from it would fail the test.
        idle()
    }

    /** An order placed now at a point of sale of our own that delivers in [deliveryTime] minutes. */
    private fun placedOrder(consumer: Consumer, address: ConsumerAddress, deliveryTime: Int): Order {
        val pointSale = CustomerPointSale("Carrera 15 # 93-60", "Belretra prueba ETA").apply {
            put("deliveryTime", deliveryTime)
            put("deliveryExtraTime", 15)
            put("deliveryCost", 0)
            put("phone", "+5716015550199")
            // await blocks until the save ends and rethrows its error, so the order below points
            // at a stored point of sale.
            await(saveInBackground())
        }
        val soda = await(ParseQuery.getQuery(Product::class.java).whereEqualTo("name", "Gaseosa").getFirstInBackground())
        val cash = await(ParseQuery.getQuery(PaymentMethod::class.java).whereEqualTo("name", "Efectivo").getFirstInBackground())
        // One soda paid in cash; it is saved here so that confirmation() can pass its objectId.
        return Order(listOf(OrderItem(soda)), null, consumer, address, cash, pointSale).apply { await(saveInBackground()) }
    }

    /** The confirmation screen of [order], as the app adds it over its host. */
    private fun confirmation(order: Order): OrderConfirmationFragment {
        // AppCompatActivity needs an AppCompat theme when it is created, so the app theme is set
        // on the built activity before setup() creates it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = OrderConfirmationFragment().apply { arguments = Bundle().apply { putString(OrderConfirmationFragment.ORDER_ID, order.objectId) } }
        // commitNow adds the fragment synchronously, so its load has started before the wait
        // below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("order") { fragment.order != null }
        idle()
        return fragment
    }
}
