package com.belretra.view

import android.app.Dialog
import android.content.DialogInterface
import android.location.Address
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import bolts.Task
import com.belretra.BelretraTest
import com.belretra.signUp
import com.belretra.activity.LoginActivity
import com.belretra.activity.MainActivity
import com.belretra.activity.PaymentInfoActivity
import com.belretra.activity.PointSaleClosedActivity
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.Product
import com.belretra.ui.ProductDetailFragment
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseGeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/** Waits for a Parse task run in the background and gives its result. */
fun <T> BelretraTest.await(task: Task<T>): T {
    // Polls until the task finishes. A failed task rethrows its error here, so the test fails
    // instead of getting a null result.
    waitFor("server") { task.isCompleted }
    task.error?.let { throw it }
    return task.result
}

/** MainActivity as SplashActivity opens it (the located sample address in CartManager.locatedAddress), its menu loaded. */
fun BelretraTest.mainScreen(): MainActivity {
    // Cleared so that only the located sample address is set, as a fresh start from the splash
    // would leave it.
    CartManager.deliveryAddress = null
    CartManager.locatedAddress = ConsumerAddress().apply {
        // The same point is given as a Parse geopoint, a device fix and a geocoded address.
        location = ParseGeoPoint(4.6486, -74.0628)
        deviceLocation = Location("gps").apply { latitude = 4.6486; longitude = -74.0628 }
        geocodedAddress = Address(Locale.US).apply { setAddressLine(0, "Calle 93 # 11-20"); latitude = 4.6486; longitude = -74.0628 }
    }
    val main = start<MainActivity>()
    waitFor("menu") { main.productsAdapter.itemCount > 0 }
    return main
}

/** A tap (or a long press) on the menu row of the product called [name]. */
fun MainActivity.touchProduct(name: String, long: Boolean = false) {
    val list = findViewById(R.id.products_rv) as RecyclerView
    // The name must be on the menu. Otherwise the position is -1 and the row lookup below fails on
    // !!.
    val position = productsAdapter.items.indexOfFirst { (it as Product).name == name }
    list.scrollToPosition(position)
    // Past the double-tap timeout, so that each touch counts on its own.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100L))
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    val x = row.left + row.width / 2f
    // This is the middle of the row's visible part, clipped to the list. A row from -40 to 160 in
    // a 1000-high list gives (0 + 160) / 2 = 80.
    val y = (maxOf(row.top, 0) + minOf(row.bottom, list.height)) / 2f
    val down = SystemClock.uptimeMillis()
    // Both events share the same down time, so they form one gesture.
    list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // Holding past the long-press timeout before the release turns the touch into a long press.
    if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
    list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the detail of [name] with a long press and ticks the modifier items called [extras]. */
fun MainActivity.openDetail(name: String, vararg extras: String): ProductDetailFragment {
    touchProduct(name, long = true)
    // single() throws unless exactly one detail fragment is open.
    val detail = supportFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().single()
    // Each extra must prefix the text of some modifier item, or first() throws.
    extras.forEach { extra -> detail.modifier_container.descendants().filterIsInstance<AdditionalItemView>().first { it.itemText!!.startsWith(extra) }.toggle.performClick() }
    return detail
}

/**
 * Depth first, with the view itself first.
 */
fun View.descendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

/** Lets the cart saves in flight end: Parse saves one object in turn, so one more save comes after them. */
fun BelretraTest.settleCart() {
    await(CartManager.cart.saveInBackground())
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts a dialog shows (title, message, buttons). */
fun Dialog.texts() = window!!.decorView.descendants().filterIsInstance<TextView>().map { it.text.toString() }

class CartViewTest : BelretraTest() {

    @Test
    fun cartTakesPlainAndConfiguredItemsIsSavedAndComesBackOnTheNextStart() {
        val main = mainScreen()
        val cart = main.cartView
        // A tap adds the product; a second tap raises the amount of the same line.
        main.touchProduct("Limonada natural")
        // The second tap raises the amount of the same line to 2.
        main.touchProduct("Limonada natural")
        // The detail configures the burger (+2500 cheese); its buttons add one more and take one off.
        main.openDetail("Hamburguesa clásica", "Queso extra")
        cart.addToCartButton.performClick()
        cart.addToCartButton.performClick()
        cart.removeFromCartButton.performClick()
        main.onBackPressed()
        // The lemonade is 6500 × 2 = 13000 and the configured burger is 20500, giving 33500 for
        // the products.
        assertEquals(listOf(6500 to 2, 20500 to 1), CartManager.items.map { it.price to it.amount })
        assertEquals(2, cart.cartItemsRv.adapter.itemCount)
        // The bar shows the products; the total adds the delivery cost.
        assertEquals("$ 33.500", cart.priceTv.text.toString())
        // 36500 - 33500 = 3000 is the delivery cost.
        assertEquals(36500, CartManager.getTotal())

        // Saved under the business id: another business starts empty, the next start of this one loads it.
        settleCart()
        app.preferences.edit().putString("BusinessId", "com.belretra.mercado").commit()
        // Clears the cart in memory so that only what load() finds is counted.
        CartManager.items = ArrayList()
        CartManager.load()
        assertEquals(0, CartManager.items.size)
        app.preferences.edit().putString("BusinessId", app.packageName).commit()
        CartManager.load()
        waitFor("cart loaded") { CartManager.items.size == 2 }
        assertEquals(listOf("Limonada natural" to 2, "Hamburguesa clásica" to 1), CartManager.items.map { it.product.name to it.amount })
        assertTrue(CartManager.items[1].modifiers!!.any { it.modifierItem.name == "Queso extra" })

        // Clearing asks first, then empties the cart and forgets its id.
        settleCart()
        cart.comment.setText("Sin cebolla")
        cart.emptyCartButton.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.empty_cart_title), confirm.texts().first())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, CartManager.items.size)
        // Clearing the cart also empties the comment field.
        assertEquals("", cart.comment.text.toString())
        // The cart id stored under the package name is removed.
        assertEquals(null, CartManager.preferences.getString(app.packageName, null))
    }

    @Test
    fun checkoutIsRefusedWhileClosedSignedOutEmptyOrBelowTheMinimum() {
        val main = mainScreen()
        val checkout = main.cartView.continueBtn
        val pointSale = CartManager.pointSale!!
        // Closed now: the screen shows its opening hours; with no point of sale known yet it opens empty.
        pointSale.isActive = false
        checkout.performClick()
        // The sample point of sale gives one row of opening hours.
        assertEquals(1, (next<PointSaleClosedActivity>(main).findViewById(R.id.hours_rv) as RecyclerView).adapter.itemCount)
        CartManager.pointSale = null
        checkout.performClick()
        assertEquals(0, (next<PointSaleClosedActivity>(main).findViewById(R.id.hours_rv) as RecyclerView).adapter.itemCount)
        pointSale.isActive = true
        // Restored, open, for the checks that follow.
        CartManager.pointSale = pointSale

        // The refusals come in order: closed, then signed out (which opens login), then empty,
        // then below the minimum.
        checkout.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        signUp(name = "Olga Orden")
        checkout.performClick()
        assertEquals(main.getString(R.string.add_products_title), ShadowDialog.getLatestDialog().texts().first())
        main.touchProduct("Limonada natural")
        checkout.performClick()
        // 13000 for the lemonade alone is below 15000. Adding the burger passes the minimum and
        // opens payment.
        assertEquals("The minimum order is $ 15.000", ShadowDialog.getLatestDialog().texts().first())
        main.touchProduct("Hamburguesa clásica")
        checkout.performClick()
        assertEquals(PaymentInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
