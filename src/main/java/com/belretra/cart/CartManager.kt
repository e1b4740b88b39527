/*
 * A single shared cart holds the items, delivery address, payment method, point of sale and
 * comment, and copies them into a Parse Cart that is saved in the background after each item
 * change. On first access, init reads preferences and load() restores a previously saved cart by
 * id through CartLoadCallback, or starts a fresh one. LoadListeners hear when that finishes, and
 * initialized then becomes true. CartChangeListeners hear of item and point-of-sale changes, and
 * AddressListeners hear of new non-null addresses. submitOrder turns this state into an Order
 * saved through SaveCartCallback, which empties the cart on success.
 */
package com.belretra.cart

import android.content.SharedPreferences
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.getDefaultPreferences
import com.belretra.model.parse.Cart
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CreditCard
import com.belretra.model.parse.CustomerPointSale
import com.belretra.model.parse.Order
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.PaymentMethod
import com.belretra.model.parse.Product
import com.belretra.putString
import com.parse.ParseQuery
import java.text.DecimalFormat

object CartManager {
    /**
     * An item equal to one already listed raises that entry's amount instead of adding a second
     * entry; empty() replaces the list rather than clearing it.
     */
    var items: ArrayList<OrderItem> = ArrayList()
    private val changeListeners: ArrayList<CartChangeListener> = ArrayList()
    private val addressListeners: ArrayList<AddressListener> = ArrayList()
    val loadListeners: ArrayList<LoadListener> = ArrayList()
    /**
     * Per-product price overrides keyed by product objectId; while null, every product falls back
     * to its default price.
     */
    var productPrices: HashMap<String, Int>? = null
    /**
     * The setters below copy their values into this object, and saveCart puts the current item
     * list into it before saving.
     */
    var cart: Cart = Cart()
    val preferences: SharedPreferences
    /**
     * Becomes true once loading finishes, whether no id was stored, the fetch succeeded or the
     * fetch failed.
     */
    var initialized = false
    var creditCard: CreditCard? = null
    var pointSale: CustomerPointSale? = null
        set(value) {
            field = value
            cart.pointSale = value
            notifyChanged()
        }

    var paymentMethod: PaymentMethod? = null
        set(value) {
            field = value
            cart.paymentMethod = value
        }

    var comment: String? = null
        set(value) {
            field = value
            cart.comment = value
        }

    /**
     * A null value clears the cart's address and consumer; listeners hear only non-null values.
     */
    var deliveryAddress: ConsumerAddress? = null
        set(value) {
            field = value
            cart.consumerAddress = value
            cart.consumer = value?.consumer
            if (value != null) {
                addressListeners.forEach { it.onChanged(value) }
            }
        }

    val priceFormat: DecimalFormat


    init {
        // Must be assigned before load(), which reads the stored cart id from these preferences.
        preferences = BelretraApp.instance!!.getDefaultPreferences()
        load()
        priceFormat = DecimalFormat("###,###,###")
    }

    fun addChangeListener(changedListener: CartChangeListener) {
        changeListeners.add(changedListener)
    }

    fun removeChangeListener(changedListener: CartChangeListener) {
        changeListeners.remove(changedListener)
    }

    /**
     * fromUser only decides whether an analytics event is sent; both paths notify listeners and
     * save. A match bumps the existing entry by one and ignores the passed item's own amount: an
     * item added with amount 1, then an equal item added twice, leaves one entry with amount 3.
     */
    @JvmOverloads fun addItem(cartItem: OrderItem, fromUser: Boolean = false) {
        if (fromUser) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.addItem, cartItem.toMap())
        }
        if (items.contains(cartItem)) {
            val index = items.indexOf(cartItem)
            items[index].amount += 1
        } else {
            items.add(cartItem)
        }
        notifyChanged()
        saveCart()
    }

    /**
     * An entry with amount 1, or deleteAll, removes the entry; otherwise its amount drops by one.
     * Analytics and the save run even when no entry matches; only the listener notification needs
     * a match.
     */
    @JvmOverloads fun removeItem(cartItem: OrderItem, deleteAll: Boolean = false) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.removeItem, cartItem.toMap())
        val index = items.indexOf(cartItem)
        if (index >= 0) {
            val product = items[index]
            if (product.amount == 1 || deleteAll) {
                items.remove(cartItem)
            } else {
                product.amount -= 1
            }
            notifyChanged()
        }
        saveCart()
    }

    /**
     * The key is read from the app's preferences under getCartIdKey(), defaulting to the package
     * name; CartIdSaveCallback stores the new objectId under it, which is what load() later reads.
     */
    fun saveCart() {
        cart.items = items
        val cartIdKey = BelretraApp.instance!!.preferences.getString(BelretraApp.getCartIdKey(), BelretraApp.instance!!.packageName)
        cart.saveInBackground(CartIdSaveCallback(cartIdKey))
    }

    fun notifyChanged() {
        changeListeners.forEach { it.onCartChanged(this) }
    }

    /**
     * Sums price times amount per item, adding the point of sale's delivery cost only when there
     * are items. For example, 2 x 5000 and 1 x 3000 with delivery 2000 give 15000, while an empty
     * cart gives 0.
     */
    fun getTotal(): Int {
        val isZero = items.size == 0
        var total = if (isZero) 0 else pointSale?.deliveryCost ?: 0
        items.forEach { total += it.price * it.amount }
        return total
    }

    fun containsItem(item: OrderItem) = items.contains(item)

    /**
     * Clears items, comment and price overrides and notifies listeners; the address, payment
     * method, point of sale and cart object stay. With alterPreferences, null is written under the
     * stored cart id key, so the next load() starts a fresh Cart.
     */
    @JvmOverloads fun empty(alterPreferences: Boolean = true) {
        val cartIdKey = BelretraApp.instance!!.preferences.getString(BelretraApp.getCartIdKey(), BelretraApp.instance!!.packageName)
        productPrices = null
        comment = null
        items = ArrayList()
        notifyChanged()
        if (alterPreferences) {
            preferences.putString(cartIdKey, null)
        }
    }

    /**
     * Any failure in the lookup falls back to product.priceDefault, whether the map is null, the
     * id is missing or another exception occurs.
     */
    fun getProductPrice(product: Product): Int {
        return try {
            productPrices?.get(product.objectId) ?: throw NullPointerException()
        } catch (e: Exception) {
            product.priceDefault
        }
    }

    var locatedAddress: ConsumerAddress? = null
    var businessPhone: String? = null
    var businessEmail: String? = null

    /**
     * Compares the item subtotal, which is getTotal() minus the delivery cost, with the minimum.
     * Both default to 0 without a point of sale. A subtotal of 18000 against a minimum of 20000
     * returns false.
     */
    fun isMinimumOrderReached() = getTotal() - (pointSale?.deliveryCost ?: 0) >= (pointSale?.minOrderPrice ?: 0)

    interface CartChangeListener {
        fun onCartChanged(cart: CartManager)
    }

    fun isEmpty() = items.size == 0

    /**
     * The id comes from saveCart's earlier save. With an id, the fetch runs in the background with
     * the consumer, address and nested product and modifier pointers included, and
     * CartLoadCallback applies the result; without one, listeners are called right away.
     */
    fun load() {
        val cartIdKey = BelretraApp.instance!!.preferences.getString(BelretraApp.getCartIdKey(), BelretraApp.instance!!.packageName)
        val id = preferences.getString(cartIdKey, null)

        if (id != null) {
            ParseQuery.getQuery(Cart::class.java)
                    .include("consumer")
                    .include("consumerAddress")
                    .include("consumerAddress.consumer")
                    .include("items.product")
                    .include("items.modifiers.modifier.items")
                    .include("items.modifiers.modifierItem")
                    .include("items.modifiersGroups.group.modifiers.items")
                    .include("items.modifiersGroups.items.modifier.items")
                    .include("items.modifiersGroups.items.modifierItem")
                    .getInBackground(id, CartLoadCallback)
        } else {
            cart = Cart()
            loadListeners.forEach { it.onLoaded() }
            initialized = true
        }
    }

    interface LoadListener {
        fun onLoaded()
    }

    fun submitOrder(callback: (Order?, PaymentException?) -> Unit) {
        // Throws if the delivery address, its consumer, payment or point of sale is unset.
        val order = Order(items, comment, deliveryAddress!!.consumer!!, deliveryAddress!!, paymentMethod!!, pointSale!!)
        order.creditCard = creditCard
        // The callback gets the saved order, or null plus a PaymentException wrapping the save
        // error.
        order.saveInBackground(SaveCartCallback(order, callback))
    }
}
