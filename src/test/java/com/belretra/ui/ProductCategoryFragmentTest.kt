/*
 * Tests for drilling into the menu by category down to a product's detail and adding the
 * configured product to the cart, plus helpers used by other UI tests. shown() flushes pending
 * fragment transactions before taking the newest fragment of a type. longPress() fakes a held
 * touch on a list row. option() searches a view tree for a modifier row by its exact text. The
 * drill-down test chains these: each category tap pushes a ProductCategoryFragment, a long press
 * opens ProductDetailFragment, and the result is checked in CartManager.
 */
package com.belretra.ui

import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.belretra.BelretraTest
import com.belretra.activity.MainActivity
import com.belretra.activity.locatedMain
import com.belretra.activity.row
import com.belretra.cart.CartManager
import com.belretra.model.parse.Category
import com.belretra.model.parse.Product
import com.belretra.view.AdditionalItemView
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The last fragment of type T that the activity shows, once its transaction has run. */
inline fun <reified T : Fragment> MainActivity.shown(): T {
    // Commits posted by the last click run here; otherwise the new fragment may not be in the list
    // yet.
    shadowOf(Looper.getMainLooper()).idle()
    // last() takes the newest instance when a type is pushed more than once, as nested categories
    // are; it throws if there is none.
    return supportFragmentManager.fragments.filterIsInstance<T>().last()
}

/** Presses a list row for a second, as a long press. */
fun longPress(row: View) {
    // The row's parent must be a RecyclerView, or the cast throws.
    val list = row.parent as RecyclerView
    // 10 px inside the row's top-left corner, in the list's coordinates, so the touch lands on
    // this row.
    val x = row.left + 10f
    val y = row.top + 10f
    val down = SystemClock.uptimeMillis()
    list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // Holding for a second on the looper clock lets the long-press callback fire before the up
    // event.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // Reusing the down time keeps both events in one gesture.
    list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The modifier item's row named [name] under this view. */
fun View.option(name: String): AdditionalItemView? = when (this) {
    is AdditionalItemView -> takeIf { itemText == name }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).option(name) }
    else -> null
}

class ProductCategoryFragmentTest : BelretraTest() {

    @Test
    fun drillDownToAProductAndAddItConfiguredToTheCart() {
        val main = locatedMain()
        waitFor("menu") { main.categoriesAdapter.itemCount > 0 && main.productsAdapter.itemCount > 0 }
        val burgers = main.categoriesAdapter.items.indexOfFirst { (it as Category).name == "Hamburguesas" }
        (main.findViewById(R.id.categories_rv) as RecyclerView).row(burgers).performClick()
        val top = main.shown<ProductCategoryFragment>()
        waitFor("subcategories") { top.categoryAdapter.itemCount > 0 }
        assertEquals(listOf("Clásicas", "Especiales"), top.categoryAdapter.items.map { (it as Category).name })

        top.categoriesRv.row(0).performClick()
        val classic = main.shown<ProductCategoryFragment>()
        waitFor("products") { classic.productAdapter.itemCount > 0 }
        // The fragment tags list each stacked screen's title: the categories root, then every
        // category opened.
        assertEquals(listOf(main.getString(R.string.categories), "Hamburguesas", "Clásicas"), main.fragmentTags)
        assertEquals(listOf("Hamburguesa clásica"), classic.productAdapter.items.map { (it as Product).name })

        // A product with modifiers opens its detail on a long press; its price follows the choice.
        longPress(classic.productsRv.row(0))
        val detail = main.shown<ProductDetailFragment>()
        assertEquals("$ 18.000", detail.price.text.toString())
        detail.modifier_container.option("Queso extra - $ 2.500")!!.toggle.performClick()
        // 18000 plus 2500 for the extra cheese gives 20500.
        assertEquals("$ 20.500", detail.price.text.toString())
        val add = main.findViewById(R.id.add_to_cart_button)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        val item = CartManager.items.single()
        assertEquals(20500, item.price)
        // The cart line also holds Término medio, which the test never ticks.
        assertEquals(listOf("Término medio", "Queso extra"), item.modifiers!!.map { it.modifierItem.name })
    }

    @Test
    fun aCategoryWithoutAnImageFileShowsItsStoredImageUrl() {
        val category = Category().apply { put("imageUrl", "http://127.0.0.1:1337/postres.png") }
        // With no image file, the display URL falls back to the stored imageUrl field.
        assertEquals("http://127.0.0.1:1337/postres.png", category.displayImageUrl)
    }
}
