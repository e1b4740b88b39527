package com.belretra.cart

import com.belretra.BelretraTest
import com.belretra.model.parse.CustomerPointSale
import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.OrderItemModifier
import com.belretra.model.parse.OrderItemModifierGroup
import com.belretra.model.parse.Product
import com.belretra.view.await
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The cart's rules, on the sample point of sale (delivery 3000, minimum order 15000) and its products. */
class CartManagerTest : BelretraTest() {

    @Before
    fun atTheSamplePointOfSale() {
        // Cleared so prices from an earlier test don't carry into this one.
        CartManager.productPrices = null
        // This point of sale sets the 3000 delivery and 15000 minimum that every test here relies
        // on.
        CartManager.pointSale = await(ParseQuery.getQuery(CustomerPointSale::class.java).whereEqualTo("name", "Belretra Chicó").getFirstInBackground())
    }

    private fun item(name: String) =
            OrderItem(await(ParseQuery.getQuery(Product::class.java).include("modifiers.items").whereEqualTo("name", name).getFirstInBackground()))

    private fun lines() = CartManager.items.map { it.price to it.amount }

    @Test
    fun equalItemsShareALineAndTheTotalCountsEachUnitOncePlusDelivery() {
        // An empty cart owes no delivery.
        assertEquals(0, CartManager.getTotal())
        CartManager.addItem(item("Gaseosa"))
        CartManager.addItem(item("Gaseosa"))
        val plain = item("Hamburguesa clásica")
        // Three burgers with cheese (+2500): the price stays the unit price.
        val cheese = item("Hamburguesa clásica").apply { amount = 3; addModifier(product.modifiers!![1], 0); updatePrice() }
        CartManager.addItem(plain)
        CartManager.addItem(cheese)
        // Lines keep the order of adding; the two sodas merged into one line of 2.
        assertEquals(listOf(4000 to 2, 18000 to 1, 20500 to 3), lines())
        // 8000 + 18000 + 61500 + 3000 = 90500.
        assertEquals(2 * 4000 + 18000 + 3 * 20500 + 3000, CartManager.getTotal())

        // Removing takes one unit off, the last unit takes the line; deleteAll takes the whole line.
        CartManager.removeItem(item("Gaseosa"))
        // true removes all three units at once.
        CartManager.removeItem(cheese, true)
        assertEquals(listOf(4000 to 1, 18000 to 1), lines())
        CartManager.removeItem(item("Gaseosa"))
        assertEquals(listOf(18000 to 1), lines())
    }

    @Test
    fun minimumOrderCountsTheProductsWithoutDelivery() {
        repeat(3) { CartManager.addItem(item("Gaseosa")) }
        // 12000 of products plus 3000 of delivery is not a 15000 order.
        assertEquals(15000, CartManager.getTotal())
        assertFalse(CartManager.isMinimumOrderReached())
        CartManager.addItem(item("Gaseosa"))
        // Four sodas make 16000 of products, past the 15000 minimum.
        assertTrue(CartManager.isMinimumOrderReached())
    }

    @Test
    fun itemsWhoseGroupsHoldOtherChoicesTakeTheirOwnLines() {
        val burger = item("Hamburguesa clásica").product
        val doneness = burger.modifiers!![0]
        val group = ModifierGroup().apply { objectId = "tDoneness" }
        fun withChoices(vararg indexes: Int) = OrderItem(burger).apply {
            addModifierGroup(OrderItemModifierGroup(group, indexes.mapTo(ArrayList()) { OrderItemModifier(doneness, it) }))
        }
        // Both choices, then one of them: two lines; the same two in another order join the first.
        CartManager.addItem(withChoices(0, 1))
        CartManager.addItem(withChoices(0))
        CartManager.addItem(withChoices(1, 0))
        // (0, 1) and (1, 0) form one line of 2; (0) alone is its own line.
        assertEquals(listOf(18000 to 2, 18000 to 1), lines())
        // Equal hashes for the same choices in another order, as the merge above needs.
        assertEquals(withChoices(0, 1).hashCode(), withChoices(1, 0).hashCode())
    }
}
