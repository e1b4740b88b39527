/*
 * A cart panel that inflates its own layout and, once inflated from XML, wires its list, buttons,
 * price label and arrow animation to the shared CartManager state. Listeners built with this view
 * call back into its public dialog, show/hide and price methods, and updatePrice reads the total
 * from CartManager. proceedToCheckout runs the checkout checks in a fixed order. The lazy view
 * lookups work only because every constructor has already inflated cart_view into this layout.
 */
package com.belretra.view

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belretra.activity.LoginActivity
import com.belretra.activity.PointSaleClosedActivity
import com.belretra.adapter.CartAdapter
import com.belretra.listener.CartItemTouchCallback
import com.belretra.listener.CartButtonCallbacks
import com.belretra.cart.CartManager
import com.belretra.model.formatPrice
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseUser
import com.rey.material.widget.ProgressView

public class CartView : RelativeLayout {

    public var presenter: CartButtonCallbacks? = null

    /**
     * Each lookup runs findViewById on first access and caches the view; if an id is missing, the
     * cast fails on that first access.
     */
    public val addToCartButton by lazy { findViewById(R.id.add_to_cart_button) as View }
    public val removeFromCartButton by lazy { findViewById(R.id.remove_from_cart_button) as View }
    public val comment by lazy { findViewById(R.id.cart_comment) as TextView }
    public val cartItemsRv by lazy { findViewById(R.id.cart_item_list) as RecyclerView }
    public val priceTv by lazy { findViewById(R.id.delivery_price) as TextView }
    public val emptyCartButton by lazy { findViewById(R.id.cart_empty_button) as View }
    public val continueBtn by lazy { findViewById(R.id.checkout_button) as View }
    public val loading by lazy { findViewById(R.id.loading_layout) as View }
    public val deliveryCostView by lazy { findViewById(R.id.delivery_cost_row) as DeliveryCostView }
    public val cartDisplayImage by lazy { findViewById(R.id.cart_display_image) as ImageView }
    public val cartBaseDisplay by lazy { findViewById(R.id.cart_base_display) as TextView }
    public val cartArrowIndicator by lazy { findViewById(R.id.cart_arrow_indicator) as ImageView }
    /**
     * onFinishInflate sets fillAfter and a 500 ms duration on this animation; any earlier use gets
     * whatever the factory returned.
     */
    public val arrowAnimation by lazy {RotateAnimationFactory.createRotateAnimation()}

    public val inflater by lazy { LayoutInflaterGetter(this).getLayoutInflater() }

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    public fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.cart_view, this, true)
    }

    /**
     * Android calls this only for a view inflated from XML, so a CartView created only through a
     * constructor in code never gets this wiring.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (loading.findViewById(R.id.progress_view) as ProgressView).start()

        // isInEditMode is true in the layout editor preview, so there only the spinner starts and
        // no CartManager state is read.
        if(!isInEditMode) {
            // The loading text stays until a price is set: updatePrice replaces it at once if
            // CartManager is already initialized, and otherwise a load listener is registered
            // instead.
            priceTv.text = resources.getString(R.string.loading)
            if (!CartManager.initialized) {
                CartManager.loadListeners.add(CartLoadedListener(this))
            } else {
                updatePrice()
            }
            addToCartButton.setOnClickListener(AddToCartClickListener(this))
            removeFromCartButton.setOnClickListener(RemoveFromCartClickListener(this))

            tintDrawable(context, comment.compoundDrawables[0], R.color.comment_icon_color)

            // MULTIPLY blends cart_overlay with the image's own pixels rather than replacing them.
            val wrappedImageDrawable = DrawableCompat.wrap(cartDisplayImage.drawable)
            DrawableCompat.setTintMode(wrappedImageDrawable, PorterDuff.Mode.MULTIPLY)
            DrawableCompat.setTint(wrappedImageDrawable, ContextCompat.getColor(context, R.color.cart_overlay))

            val cartAdapter = CartAdapter()
            val cartItemTouchCallback = CartItemTouchCallback(cartAdapter, context)

            val layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The adapter gets CartManager.items before the change listener is registered below,
            // so the list starts filled and later changes come through that listener.
            cartItemsRv.adapter = cartAdapter
            cartItemsRv.layoutManager = layoutManager
            cartAdapter.setItems(CartManager.items)
            ItemTouchHelper(cartItemTouchCallback).attachToRecyclerView(cartItemsRv)
            CartManager.addChangeListener(CartViewChangeListener(this, cartAdapter))
            emptyCartButton.setOnClickListener(EmptyCartClickListener(this))
            continueBtn.setOnClickListener(CheckoutClickListener(this))
            // fillAfter keeps the arrow at its final rotation after the 500 ms run, until
            // stopArrowAnimation clears it.
            arrowAnimation.apply {
                fillAfter = true
                duration = 500L
            }
        }
    }

    /**
     * The first failing check decides the outcome: a missing or inactive point sale opens
     * PointSaleClosedActivity, no Parse user opens LoginActivity, and an empty cart or a missed
     * minimum shows a dialog. Only when all four pass does it return true.
     */
    public fun proceedToCheckout(): Boolean {
        val address = CartManager.pointSale
        if (address == null || !address.isActive) {
            context.startActivity(Intent(context, PointSaleClosedActivity::class.java))
        } else if (ParseUser.getCurrentUser() == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            if (CartManager.isEmpty()) {
                showAddProductsDialog()
            } else {
                if (!CartManager.isMinimumOrderReached()) {
                    showMinOrderDialog()
                } else {
                    return true
                }
            }
        }
        return false
    }

    public fun showMinOrderDialog() {
        val builder = AlertDialog.Builder(context)
        // When this is reached through proceedToCheckout, pointSale has already been checked as
        // non-null there.
        builder.setTitle(String.format(context.getString(R.string.min_order_price_title), formatPrice(CartManager.pointSale!!.minOrderPrice)))
        builder.setMessage(R.string.min_order_price_message)
        builder.setPositiveButton(R.string.ok, null)
        builder.show()
    }

    public fun showAddProductsDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.add_products_title))
        builder.setMessage(R.string.add_products_message)
        builder.setPositiveButton(R.string.ok, null)
        builder.show()
    }

    public fun showAddToCartButton() {
        addToCartButton.visibility = View.VISIBLE
    }

    public fun showRemoveFromCartButton() {
        removeFromCartButton.visibility = View.VISIBLE
    }

    public fun hideAddToCartButton() {
        addToCartButton.visibility = View.GONE
    }

    public fun hideRemoveFromCartButton() {
        removeFromCartButton.visibility = View.GONE
    }

    public fun showEmptyCartDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.empty_cart_title)
        builder.setMessage(R.string.empty_cart_message)
        // Only Yes gets a listener; No just dismisses the dialog.
        builder.setPositiveButton(R.string.yes, CartClearDialogListener(this))
        builder.setNegativeButton(R.string.no, null)
        builder.show()
    }

    public fun showPrice(price: String) {
        priceTv.text = price
    }

    public fun startArrowAnimation() {
        cartBaseDisplay.text = resources.getString(R.string.cart_message_down)
        cartArrowIndicator.startAnimation(arrowAnimation)
    }

    public fun stopArrowAnimation() {
        cartBaseDisplay.text = resources.getString(R.string.cart_message)
        // Clearing the animation drops the rotation that fillAfter kept.
        cartArrowIndicator.animation = null
    }

    /**
     * The shown price is the total minus the delivery cost, or minus 0 with no point sale. A total
     * of 1500 with deliveryCost 300 shows formatPrice(1200). A zero total is shown as is, so it
     * gives 0, not -300.
     */
    public fun updatePrice() {
        if (CartManager.getTotal() == 0) {
            showPrice(formatPrice(CartManager.getTotal()))
        } else {
            showPrice(formatPrice(CartManager.getTotal() - (CartManager.pointSale?.deliveryCost ?: 0)))
        }
    }
}
