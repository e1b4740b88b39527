/*
 * Tests for the product detail screen's modifier rules and price. They cover per-modifier
 * selection limits, required single-choice modifiers, combo groups edited in a ModifierFragment,
 * and keeping the detail across a rotation. The first test builds a product in memory with the
 * item() and modifier() helpers and opens it through openProductDetail. The others long-press
 * products from the sample menu. Each step clicks toggles found with option(), then reads the
 * price text or the latest toast.
 */
package com.belretra.ui

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.activity.locatedMain
import com.belretra.activity.locatedMainController
import com.belretra.activity.row
import com.belretra.cart.CartManager
import com.belretra.model.parse.Category
import com.belretra.model.parse.Modifier
import com.belretra.model.parse.ModifierItem
import com.belretra.model.parse.Product
import com.belretra.view.GroupModifierItemView
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProductDetailFragmentTest : BelretraTest() {

    /**
     * selectedByDefault is false, so nothing starts ticked and every choice comes from the test.
     */
    private fun item(id: String, name: String, price: Int) =
            ModifierItem().apply { objectId = id; put("name", name); put("price", price); put("selectedByDefault", false) }

    /**
     * selectUnique is off; only maxSelect and required vary between the modifiers built here.
     */
    private fun modifier(id: String, name: String, maxSelect: Int, required: Boolean, vararg items: ModifierItem) = Modifier().apply {
        objectId = id; this.name = name; this.items = items.toList(); this.maxSelect = maxSelect; selectUnique = false; this.required = required
    }

    @Test
    fun selectionLimitsSingleChoiceAndRequiredModifiers() {
        // A product as the server would send it, with limits the sample menu doesn't have.
        val sauces = modifier("tSauces", "Salsas", 2, false, item("tTomato", "Tomate", 0), item("tGarlic", "Ajo", 500), item("tPineapple", "Piña", 700))
        // Bread allows one choice and is required.
        val bread = modifier("tBread", "Pan", 1, true, item("tWhite", "Blanco", 0), item("tWholemeal", "Integral", 1000))
        val product = Product().apply {
            objectId = "tSandwich"; put("name", "Sándwich"); put("priceDefault", 10000); put("imageWidth", 4); put("imageHeight", 3)
            put("category", Category().apply { objectId = "tCategory"; put("name", "Sándwiches") }); modifiers = listOf(sauces, bread)
        }
        val main = locatedMain()
        waitFor("menu") { main.productsAdapter.itemCount > 0 }
        // The product is opened directly, so none of it comes from the server.
        main.openProductDetail(product)
        val detail = main.shown<ProductDetailFragment>()
        // Looks the toggle up again on each call; the !! throws if no row has that text.
        fun option(name: String) = detail.modifier_container.option(name)!!.toggle

        // A required modifier without a choice keeps the product out of the cart.
        main.findViewById(R.id.add_to_cart_button).performClick()
        // The toast names the required modifier that is still unchosen.
        assertEquals(main.getString(R.string.required_modifier_notification, "Pan"), ShadowToast.getTextOfLatestToast())
        assertTrue(CartManager.items.isEmpty())

        // At most two sauces: a third one is refused and the price stays.
        option("Tomate").performClick()
        option("Ajo - $ 500").performClick()
        // With two sauces already ticked, this third one is refused.
        option("Piña - $ 700").performClick()
        // The refused toggle ends unchecked again.
        assertFalse(option("Piña - $ 700").isChecked)
        assertEquals(main.getString(R.string.more_than_modifier_max_select, 2, "Salsas", "Salsas"), ShadowToast.getTextOfLatestToast())
        // 10000 + 0 (tomato) + 500 (garlic) = 10500; the pineapple's 700 is not added.
        assertEquals("$ 10.500", detail.price.text.toString())

        // One bread: a second choice replaces the first; the last choice of a required one stays.
        option("Blanco").performClick()
        option("Integral - $ 1.000").performClick()
        // Choosing Integral unticks Blanco, since bread allows only one.
        assertFalse(option("Blanco").isChecked)
        option("Integral - $ 1.000").performClick()
        // Clicking the only choice of a required modifier again leaves it checked.
        assertTrue(option("Integral - $ 1.000").isChecked)
        // 10500 plus 1000 for wholemeal gives 11500.
        assertEquals("$ 11.500", detail.price.text.toString())
    }

    @Test
    fun priceOfAComboFollowsItsModifierGroups() {
        val main = locatedMain()
        waitFor("menu") { main.productsAdapter.itemCount > 0 }
        val combo = main.productsAdapter.items.indexOfFirst { (it as Product).name == "Combo especial" }
        longPress((main.findViewById(R.id.products_rv) as RecyclerView).row(combo))
        val detail = main.shown<ProductDetailFragment>()
        // The combo's base price, before any group is chosen.
        assertEquals("$ 28.000", detail.price.text.toString())
        val groups = detail.group_modifier_container
        // The first group row whose label starts with the group's name; first() throws if there is
        // none.
        val drinkRow = (0 until groups.childCount).map { groups.getChildAt(it) as GroupModifierItemView }.first { it.text.text.startsWith("Bebida del combo") }

        // The group's own price and the chosen drink go on the product's price.
        drinkRow.performClick()
        var group = main.shown<ModifierFragment>()
        group.getModifierContainer().option("Limonada - $ 1.500")!!.toggle.performClick()
        // The title adds the chosen drink to the group's price: 3500 − 1500 leaves 2000 as the
        // group's own price.
        assertEquals("Bebida del combo - $ 3.500", group.getToolbarTitle().text.toString())
        // Add is used while the group is not yet on the product; the idle lets the change reach
        // the detail.
        group.getAddButton().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 28000 + 3500 = 31500.
        assertEquals("$ 31.500", detail.price.text.toString())

        // Changing the drink again keeps the group's own price.
        drinkRow.performClick()
        group = main.shown<ModifierFragment>()
        group.getModifierContainer().option("Gaseosa")!!.toggle.performClick()
        // Edit applies the new choice to a group that is already on the product.
        group.getEditButton().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Gaseosa's label shows no price, so 28000 + 2000 = 30000.
        assertEquals("$ 30.000", detail.price.text.toString())

        // Removing the group takes all of it off.
        drinkRow.iconRemove.performClick()
        assertEquals("$ 28.000", detail.price.text.toString())
    }

    @Test
    fun aRotationShowsTheKeptDetailInItsNewView() {
        val controller = locatedMainController()
        val main = controller.get()
        waitFor("menu") { main.productsAdapter.itemCount > 0 }
        val burger = main.productsAdapter.items.indexOfFirst { (it as Product).name == "Hamburguesa clásica" }
        longPress((main.findViewById(R.id.products_rv) as RecyclerView).row(burger))
        // This reference is the instance from before the recreation.
        val detail = main.shown<ProductDetailFragment>()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The old instance's view is read after the recreation, so this passes only if that
        // instance gets a new view that shows its price.
        assertEquals("$ 18.000", (detail.view!!.findViewById(R.id.price) as TextView).text.toString())
    }
}
