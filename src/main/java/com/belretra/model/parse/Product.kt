/*
 * Parse product with image, text, default price, category and modifier attributes. Its effective
 * price comes lazily from CartManager, and priceWithModifiers adds the modifier items selected by
 * default on top of that price. Equality and hashing go by objectId, so separate instances of the
 * same stored product compare equal. toParameterMap packs identity, price and category into
 * analytics properties.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.io.Serializable

@ParseClassName("Product")
class Product : ParseObject(), Serializable {
    var image by ParseAttributeDelegate<ParseFile?>()
        private set
    var name by ParseAttributeDelegate<String?>()
        private set
    var description by ParseAttributeDelegate<String?>()
        private set
    var priceDefault by ParseAttributeDelegate<Int>()
        private set
    var category by ParseAttributeDelegate<Category>()
        private set
    var modifiers by ParseAttributeDelegate<List<Modifier>?>()
    var modifiersGroups by ParseAttributeDelegate<List<*>?>()
    /**
     * Computed once on first read and cached for this instance, so later changes that would alter
     * the CartManager result are not seen here or in priceWithModifiers.
     */
    val price: Int by lazy {
        CartManager.getProductPrice(this)
    }
    val imageHeight by ParseAttributeDelegate<Int>()
    val imageWidth by ParseAttributeDelegate<Int>()

    override fun equals(other: Any?): Boolean {
        if (other !is Product) return false
        return objectId.equals(other.objectId)
    }

    override fun hashCode(): Int {
        return objectId.hashCode()
    }

    /**
     * Reading price here triggers the lazy CartManager lookup if it has not run yet; category is
     * declared non-null and is dereferenced directly.
     */
    fun toParameterMap(): HashMap<String, Any?> {
        return hashMapOf(
                AnalyticsTracker.PropertyNames.productId to objectId,
                AnalyticsTracker.PropertyNames.productName to name,
                AnalyticsTracker.PropertyNames.price to price,
                AnalyticsTracker.PropertyNames.categoryId to category.objectId,
                AnalyticsTracker.PropertyNames.categoryName to category.name
        )
    }

    // Base price plus the prices of all modifier items selected by default.
    val priceWithModifiers: Int
        get() {
            // Example: a price of 500 with items selected by default costing 100 and 50 gives 650;
            // items not selected by default and modifiers without items add nothing.
            var price = this.price
            if (modifiers != null) {
                for (modifier in modifiers!!) {
                    if (modifier.items != null) {
                        if (modifier.items!!.size > 0) {
                            for (item in modifier.items!!) {
                                if (item.selectedByDefault) {
                                    price += item.priceAmount
                                }
                            }
                        }
                    }
                }
            }
            return price
        }
}
