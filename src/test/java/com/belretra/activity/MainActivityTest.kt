package com.belretra.activity

import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.cart.CartManager
import com.belretra.model.parse.Category
import com.belretra.model.parse.Product
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** MainActivity as SplashActivity opens it, once the device is located at (lat, lng). */
fun BelretraTest.locatedMain(lat: Double = 4.6486, lng: Double = -74.0628): MainActivity = locatedMainController(lat, lng).get()

/** The same, with its controller. */
fun BelretraTest.locatedMainController(lat: Double = 4.6486, lng: Double = -74.0628): ActivityController<MainActivity> {
    grantLocation()
    val splash = start<SplashActivity>()
    // Idles the splash's start-up work before the location fix is delivered.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    giveLocation(lat, lng)
    waitFor("location") { splash.isFinishing }
    // The controller of the activity the splash started, so callers can drive its lifecycle.
    return nextController(splash)
}

/** The row at [position], scrolled into view. */
fun RecyclerView.row(position: Int): View {
    // A row off screen has no view holder; scrolling and idling lay it out first, or the !! would
    // fail.
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return findViewHolderForAdapterPosition(position)!!.itemView
}

class MainActivityTest : BelretraTest() {

    @Test
    fun locatedAddressShowsTheMenuOfTheCoveringPointOfSale() {
        val main = locatedMain()
        waitFor("menu") { main.productsAdapter.itemCount > 0 && main.categoriesAdapter.itemCount > 0 }
        assertEquals("Belretra Chicó", CartManager.pointSale!!.name)
        assertEquals("Calle 93 # 11-20", (main.findViewById(R.id.current_address_text) as TextView).text.toString())
        assertEquals(listOf("Bebidas", "Hamburguesas"), main.categoriesAdapter.items.map { (it as Category).name })
        val products = main.productsAdapter.items.map { it as Product }
        // The point of sale's own price, not the product's default one (6000).
        assertEquals(6500, products.first { it.name == "Limonada natural" }.price)
        // Products come grouped under their category's header.
        val headers = products.indices.map { main.productsAdapter.getHeaderId(it) }
        // The header ids equal their sorted order only if each category's products sit together.
        assertEquals(headers.sorted(), headers)

        // A pull to refresh loads the point of sale again and stops the spinner.
        val swipe = main.findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        swipe.isRefreshing = true
        // Cleared so that the wait below sees the refresh load the point of sale again.
        CartManager.pointSale = null
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("refresh") { !swipe.isRefreshing && CartManager.pointSale != null }

        // Drawer: signed out, the account entry asks to sign in (help: HelpDialogTest); no orders,
        // no orders entry.
        main.findViewById(R.id.myAccount).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, main.findViewById(R.id.orders).visibility)
    }

    @Test
    fun uncoveredAddressOpensOutOfCoverage() {
        // Latitude 0.1 north of the sample point, outside every coverage.
        val main = locatedMain(4.7486, -74.0628)
        waitFor("out of coverage") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(OutOfCoverageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
