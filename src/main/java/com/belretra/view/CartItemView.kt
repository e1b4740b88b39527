/*
 * Shows one OrderItem as a cart row. bind writes the product name, amount and formatted price.
 * Only when showDetails is true, it refills modifiersContainer with CartItemModifierText rows: one
 * for the ungrouped modifier names, then one per modifier group. Two text views toggle the
 * container's visibility. Child views are looked up lazily on first access, after every
 * constructor has inflated cart_item_view.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.model.formatPrice
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.OrderItemModifierGroup
import com.belretra.model.parse.Product
import com.belretra.model.parse.getModifierNames
import com.inoutdelivery.vivaitalia.R

public open class CartItemView : LinearLayout {
    public val swipeContent: View by lazy(ContainerLookup(this))
    public val name: TextView by lazy(CartItemNameLookup(this))
    public val amount: TextView by lazy(CartItemAmountLookup(this))
    public val price: TextView by lazy(CartItemPriceLookup(this))
    public val removeIcon: View by lazy(RemoveIconLookup(this))
    public val modifiersContainer: LinearLayout by lazy(ModifierContainerLookup(this))
    public val showText: TextView by lazy(ShowTextLookup(this))
    public val hideText: TextView by lazy(HideTextLookup(this))
    /**
     * Evaluated once, on first access, and reused by every later bind call.
     */
    public val showDetails: Boolean by lazy(ShowDetailsLookup(this))

    public constructor(context: Context): super(context) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet): super(context, attrs) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateLayout() }

    public fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.cart_item_view, this, true)
    }

    public fun bind(item: OrderItem) {
        name.setText(item.product.fetchIfNeeded<Product>().name)
        amount.setText(item.amount.toString())
        price.setText(formatPrice(item.price))

        if(showDetails) {
            item.modifiers.getModifierNames().let { modifierNames ->
                modifiersContainer.removeAllViews()
                // All ungrouped modifier names share one row. For names Cheese and Olives there is
                // a single row, not two.
                if(modifierNames.size > 0) {
                    show(showText)
                    modifiersContainer.addView(
                            CartItemModifierText(context).apply {
                                setTitle(resources.getString(R.string.additionals_format,
                                        resources.getString(R.string.additionals),
                                        modifierNames.formatModifierItems()))
                            })
                }
                // Each group gets its own row, titled with the group's name and placed after the
                // ungrouped row.
                if(item.modifiersGroups.size > 0) {
                    show(showText)
                    for ((group, items) in item.modifiersGroups) {
                        CartItemModifierText(context).apply {
                            setTitle(resources.getString(R.string.additionals_format, group.name,
                                    items.getModifierNames().formatModifierItems()))
                        }.let(modifiersContainer::addView)
                    }
                }

                // showText collapses the container and swaps itself for hideText, and hideText
                // reverses this. Both listeners are set even when no rows were added.
                showText.setOnClickListener { hide(it); hide(modifiersContainer); show(hideText) }
                hideText.setOnClickListener { hide(it); show(modifiersContainer); show(showText) }
            }
        }
    }
}

/**
 * These let the for loop in bind destructure each group into its group and items.
 */
private operator fun OrderItemModifierGroup.component1() = group
private operator fun OrderItemModifierGroup.component2() = items
