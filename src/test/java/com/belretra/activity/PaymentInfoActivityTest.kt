/*
 * Checks checkout payment. A burger with a modifier and a comment goes through the cart into
 * PaymentInfoActivity, and a new card is typed into the card dialog. The stored order is then read
 * back with its items, payment method, point of sale and card included. Other tests build the
 * activity directly to check that the card form refuses any empty field and that a second form
 * starts blank and reports to its own callback. One test checks MaskFormatter on a bare EditText.
 */
package com.belretra.activity

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.belretra.BelretraTest
import com.belretra.MaskFormatter
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.Order
import com.belretra.ui.OrderConfirmationFragment
import com.belretra.view.PaymentInfoItemView
import com.belretra.view.await
import com.belretra.view.mainScreen
import com.belretra.view.openDetail
import com.belretra.signUp
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseGeoPoint
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A saved delivery address of [consumer] at the sample location, as the address form saves it. */
fun BelretraTest.savedAddress(consumer: Consumer) = ConsumerAddress().apply {
    // Saved before use so it has an objectId that the order's consumerAddress can be compared
    // with.
    this.consumer = consumer
    address = "Calle 93 # 11-20"
    name = "Casa"
    description = "Apto 301"
    location = ParseGeoPoint(4.6486, -74.0628)
    await(saveInBackground())
}

/** Types into the card form: number, expiry, cvv and name. */
fun AlertDialog.fill(vararg texts: String) =
        listOf(R.id.card_number, R.id.expiration, R.id.cvv, R.id.name).forEachIndexed { i, id -> (findViewById(id) as EditText).setText(texts[i]) }

class PaymentInfoActivityTest : BelretraTest() {

    @Test
    fun placesTheOrderPaidOnlineWithANewCard() {
        val consumer = signUp(name = "Olga Orden")
        val address = savedAddress(consumer)
        val main = mainScreen()
        main.openDetail("Hamburguesa clásica", "Queso extra")
        main.cartView.addToCartButton.performClick()
        main.onBackPressed()
        main.cartView.comment.setText("Sin cebolla")
        main.cartView.continueBtn.performClick()
        val pay = next<PaymentInfoActivity>(main)
        // Two payment method rows mean the addresses and payment methods have loaded; the second
        // row is the online one chosen below.
        waitFor("addresses and payment methods") { pay.paymentMethodsContainer.childCount == 2 }
        // The first address is chosen; another one can be added.
        assertEquals(address.objectId, CartManager.deliveryAddress!!.objectId)
        pay.addNewAddress.performClick()
        assertEquals(EditAddressActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)

        // An online method asks for a card (none stored yet), stores it, then places the order.
        (pay.paymentMethodsContainer.getChildAt(1) as PaymentInfoItemView).radioButton.performClick()
        pay.continueButton.performClick()
        // The card dialog appears asynchronously, so the test waits until the latest dialog has
        // the card number field.
        waitFor("card form") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.card_number) != null }
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        // The expiry is typed as month then four-digit year, which the stored card later holds as
        // 12 and 2030.
        form.fill("4111111111111111", "122030", "123", "Olga Orden")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("order placed") { pay.isFinishing }
        assertTrue(CartManager.isEmpty())

        // The finished activity hands the new order's id back in its result intent.
        val orderId = shadowOf(pay).resultIntent.getStringExtra(OrderConfirmationFragment.ORDER_ID)
        val order = await(ParseQuery.getQuery(Order::class.java).include("items.modifiers.modifierItem")
                .include("paymentMethod").include("pointSale").include("creditCard").getInBackground(orderId))
        // The total leaves delivery apart: 18000 for the burger plus 2500 for Queso extra gives
        // 20500, with the 3000 delivery in deliveryCost and one unit in all.
        assertEquals(listOf(20500, 3000, 1), listOf(order.total, order.deliveryCost, order.items.sumBy { it.amount }))
        assertTrue(order.items[0].modifiers!!.any { it.modifierItem.name == "Queso extra" })
        assertEquals(listOf("Sin cebolla", "Olga Orden", "Tarjeta de crédito", "Belretra Chicó"),
                listOf(order.comment, order.name, order.paymentMethod.name, order.pointSale!!.name))
        assertEquals(listOf(consumer.objectId, address.objectId), listOf(order.consumer.objectId, order.consumerAddress.objectId))
        // The card is kept as its last four digits, type and expiry, never its number.
        val card = order.creditCard!!
        assertEquals(listOf("1111", "visa", "12", "2030"), listOf(card.lastFour, card.type, card.expirationMonth, card.expirationYear))
        // Every stored key is checked, ignoring case, for a card number or cvv.
        assertFalse(card.keySet().any { it.contains("number", true) || it.contains("cvv", true) })
    }

    @Test
    fun cardFormRefusesAFieldLeftEmpty() {
        // Built straight from an intent with an empty comments extra, so the card dialog can be
        // tested without a cart.
        val pay = Robolectric.buildActivity(PaymentInfoActivity::class.java,
                Intent(app, PaymentInfoActivity::class.java).putExtra(PaymentInfoActivity.commentsKey, "")).setup().get()
        pay.creditCardDialogHelper.showCreditCardDialog {}
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        val card = arrayOf("4111111111111111", "122030", "123", "Olga Orden")
        // Each of the four fields is left empty in turn while the others keep valid values.
        for (empty in card.indices) {
            form.fill(*Array(4) { if (it == empty) "" else card[it] })
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // A refused form stays showing and says that every field is required.
            assertTrue(form.isShowing)
            assertEquals(pay.getString(R.string.all_fields_mandatory), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aSecondCardFormStartsEmptyAndCallsItsOwnCallback() {
        signUp(name = "Olga Orden")
        val pay = Robolectric.buildActivity(PaymentInfoActivity::class.java,
                Intent(app, PaymentInfoActivity::class.java).putExtra(PaymentInfoActivity.commentsKey, "")).setup().get()
        val added = ArrayList<String>()
        pay.creditCardDialogHelper.showCreditCardDialog { added += "first" }
        (ShadowDialog.getLatestDialog() as AlertDialog).apply { fill("4111111111111111", "122030", "123", "Olga Orden"); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        waitFor("first card") { added.size == 1 }
        pay.creditCardDialogHelper.showCreditCardDialog { added += "second" }
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        // The second dialog must not keep the first card's number.
        assertEquals("", (form.findViewById(R.id.card_number) as EditText).text.toString())
        form.fill("5500000000000004", "122030", "123", "Olga Orden")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("second card") { added.size == 2 }
        // Each callback ran once, in order, so the second dialog did not call the first one's
        // callback.
        assertEquals(listOf("first", "second"), added)
    }

    @Test
    fun aMaskedFieldKeepsTheMaskSpaceOutOfTheDigits() {
        val field = EditText(app)
        // The digits are then appended one at a time, as typing would enter them, so the mask acts
        // on each change; the fifth digit lands after the mask's space.
        MaskFormatter.applyMask("#### ####", field)
        "12345".forEach { field.append(it.toString()) }
        assertEquals("1234 5", field.text.toString())
    }
}
