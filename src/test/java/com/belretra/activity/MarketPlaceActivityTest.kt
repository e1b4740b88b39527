/*
 * Checks the business marketplace from listing to choice. A located address is put in CartManager
 * first. The test then waits until both the businesses and the categories adapters hold items,
 * toggles one category filter on and off, and picks a business. The pick is followed through the
 * two preference values it writes and into the MainActivity it starts. That screen shows the
 * business in its toolbar and, with no covering point of sale, goes on to OutOfCoverageActivity.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.belretra.BelretraApp
import com.belretra.BelretraTest
import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.Customer
import com.belretra.model.parse.CustomerType
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.parse.ParseGeoPoint

class MarketPlaceActivityTest : BelretraTest() {

    @Test
    fun businessesLoadFilterByCategoryAndPickOne() {
        // Located by the splash screen, in the first business's coverage.
        CartManager.locatedAddress = ConsumerAddress().apply { location = ParseGeoPoint(4.6486, -74.0628) }
        val market = start<MarketPlaceActivity>()
        waitFor("businesses") { market.customersAdapter.itemCount > 0 && market.categoriesAdapter.itemCount > 0 }
        // Reads the adapter afresh on each call, so every check sees the list as the last click
        // left it.
        fun businesses() = market.customersAdapter.items.map { (it as Customer).name }
        assertTrue(businesses().containsAll(listOf("Belretra", "Mercado del Parque")))

        // A business category keeps only its businesses; tapping it again shows them all.
        val categories = market.findViewById(R.id.categories_rv) as RecyclerView
        // The category is found by name, and row scrolls it into view before each click, so its
        // place in the list does not matter.
        val markets = market.categoriesAdapter.items.indexOfFirst { (it as CustomerType).name == "Mercados" }
        categories.row(markets).performClick()
        assertEquals(listOf("Mercado del Parque"), businesses())
        categories.row(markets).performClick()
        assertTrue(businesses().containsAll(listOf("Belretra", "Mercado del Parque")))

        // Picking a business makes it the current one and opens its menu: it has no point of sale here.
        val list = market.findViewById(R.id.marketplace_rv) as RecyclerView
        list.row(businesses().indexOf("Mercado del Parque")).performClick()
        assertEquals("com.belretra.mercado", app.preferences.getString(BelretraApp.businessIdKey, null))
        assertEquals("Mercado del Parque", app.preferences.getString(MarketPlaceActivity.customerNameKey, null))
        val main = next<MainActivity>(market)
        assertEquals("Mercado del Parque", (main.findViewById(R.id.toolbar) as Toolbar).title)
        // The coverage check runs after the screen opens, so the test waits for the next started
        // activity before reading it.
        waitFor("out of coverage") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(OutOfCoverageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
