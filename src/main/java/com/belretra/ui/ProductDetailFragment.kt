/*
 * Shows one product and builds an order item from it as the user picks options, then adds it to or
 * removes it from the cart. onCreate reads the Product from the arguments and clears its earlier
 * selections. onViewCreated keeps the root view and posts bindProduct, which creates the
 * OrderItem, sizes the header to the image's aspect ratio and calls bindModifiers to build the
 * per-item option rows and the group rows. Callbacks from those rows and from the group dialog
 * change orderItem and rewrite the price text, while the initializing flag keeps the item
 * callbacks idle as rows are built. Between onStart and onStop the fragment drives MainActivity's
 * add/remove cart buttons.
 */
package com.belretra.ui

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.belretra.BelretraApp
import com.belretra.activity.MainActivity
import com.belretra.activity.addFragmentToBackStack
import com.belretra.activity.getScreenWidth
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.model.formatPrice
import com.belretra.listener.AdditionalItemCallbacks
import com.belretra.listener.ModifierSelectionCallbacks
import com.belretra.listener.GroupModifierClickCallback
import com.belretra.listener.CartButtonCallbacks
import com.belretra.model.parse.Modifier
import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.ModifierItem
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.OrderItemModifier
import com.belretra.model.parse.OrderItemModifierGroup
import com.belretra.model.parse.Product
import com.belretra.model.parse.addGroupModifiers
import com.belretra.model.parse.addModifierSections
import com.belretra.model.parse.applyToOrderItem
import com.belretra.model.parse.countTotalOptions
import com.belretra.model.parse.indexOfFirstSelected
import com.belretra.model.parse.deselectAll
import com.belretra.model.parse.findUnsatisfiedGroupName
import com.belretra.model.parse.totalPrice
import com.belretra.view.AdditionalItemView
import com.belretra.view.GroupModifierItemView
import com.belretra.view.hide
import com.belretra.view.setBottomMargin
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R

class ProductDetailFragment : AnimatedFragment(), CartButtonCallbacks, ModifierSelectionCallbacks, GroupModifierClickCallback,
    AdditionalItemCallbacks, CartManager.CartChangeListener {

    /**
     * Read from resources on first use, which must come after the fragment is attached; when true,
     * bindModifiers adjusts the bottom margin of the group container.
     */
    val collapsingToolbarDesign: Boolean by lazy {
        resources.getBoolean(R.bool.collapsing_toolbar_design)
    }

    /**
     * When true, the layout's toolbar becomes the support action bar and the app bar gets a
     * ToolbarOffsetListener.
     */
    val customDetailToolbar: Boolean by lazy {
        resources.getBoolean(R.bool.custom_detail_toolbar)
    }

    /**
     * The lookups read rootView on every use, so a view recreated for the retained fragment is
     * found anew; any use before onViewCreated throws.
     */
    val toolbar get() = rootView!!.findViewById(R.id.toolbar) as Toolbar
    val price get() = rootView!!.findViewById(R.id.price) as TextView
    val product_name get() = rootView!!.findViewById(R.id.product_name) as TextView
    val description get() = rootView!!.findViewById(R.id.description) as TextView
    val backdrop get() = rootView!!.findViewById(R.id.backdrop) as ImageView
    val modifier_container get() = rootView!!.findViewById(R.id.modifier_container) as LinearLayout
    val group_modifier_container get() = rootView!!.findViewById(R.id.group_modifier_container) as LinearLayout
    val collapsing_toolbar get() = rootView!!.findViewById(R.id.collapsing_toolbar) as CollapsingToolbarLayout
    val category_icon get() = rootView!!.findViewById(R.id.category_product_toolbar_icon) as ImageView
    val back_navigation get() = rootView!!.findViewById(R.id.back_navigation) as ImageView
    val netPrice get() = rootView!!.findViewById(R.id.net_price) as TextView

    var product: Product? = null
        private set
    var orderItem: OrderItem? = null
        private set
    var rootView: View? = null
        private set
    /**
     * Stays true until bindModifiers has built every section, so toggle changes raised while rows
     * are created do not reach the order item through onAdditionalItemAdded or
     * onAdditionalItemRemoved; onAdditionalItemRemoved also sets it briefly to re-check a box
     * without reacting to it.
     */
    private var initializing = true
    /**
     * Threshold for the margin rules: fewer than half of it (under 5) counts as few views, and up
     * to 10 counts as many.
     */
    private var maxVisibleModifierViews: Int = 10
    /**
     * Replaced by product.modifiers in bindModifiers, so it can become null, and
     * onAddToCartClicked calls findUnsatisfiedGroupName on it as a nullable receiver.
     */
    private var productModifiers: List<Modifier>? = ArrayList()

    companion object {
        // Argument key under which the Product is passed as a Serializable.
        val productKey = "product"
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment instance is retained across configuration changes, so product and orderItem
        // outlive the view, while each recreated view is reached again through rootView.
        retainInstance = true
        return inflater?.inflate(R.layout.fragment_product_detail, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        // The back arrow in the layout hands control to the activity's normal back handling.
        back_navigation.setOnClickListener {
            activity.onBackPressed()
        }

        // Binding is posted to the UI thread, so it runs after onViewCreated returns; rootView has
        // been set by then, which the view lookups need.
        activity.runOnUiThread {
            if (customDetailToolbar) {
                (activity as AppCompatActivity).setSupportActionBar(toolbar)
            }
            bindProduct()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is missing. The modifier items carry their own selected
        // flags, so they are cleared to start the screen with nothing chosen.
        product = arguments.getSerializable(productKey) as Product
        product?.modifiers?.let {
            for (modifier in it) {
                modifier.items?.deselectAll()
            }
        }

        // Logs the screen view with the product's parameter map; product is non-null here after
        // the cast above.
        AnalyticsTracker.trackEvent(
            AnalyticsTracker.EventNames.productDetailScreen,
            product!!.toParameterMap()
        )
    }

    /**
     * Registers with the activity for cart button events and shows the add button while the screen
     * is visible.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setCartListener(this)
        (activity as MainActivity).showAddToCartButton()
    }

    /**
     * Undoes onStart: clears the activity's cart presenter, restores the add button, reports the
     * close and stops listening to CartManager.
     */
    override fun onStop() {
        super.onStop()
        (activity as MainActivity).clearCartPresenter()
        (activity as MainActivity).showAddToCartInsteadOfRemove()
        (activity as MainActivity).onProductDetailClosed(this)
        CartManager.removeChangeListener(this)
    }

    fun bindProduct() {
        // Each bind starts from a fresh OrderItem for the product, and modifier selections are
        // then applied onto it.
        orderItem = OrderItem(product!!)

        collapsing_toolbar.title = product?.name
        collapsing_toolbar.show()
        collapsing_toolbar.setExpandedTitleColor(ContextCompat.getColor(context, R.color.toolbar_expanded_text_color))
        collapsing_toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(context, R.color.toolbar_collapsed_text_color))

        if (customDetailToolbar && activity != null) {
            val appBar = rootView?.findViewById(R.id.appbar) as AppBarLayout
            appBar.addOnOffsetChangedListener(
                ToolbarOffsetListener(this)
            )
        }

        product_name.text = product?.name
        description.text = product?.description

        //Bind backdrop with image ratio
        val screenWidth = activity.getScreenWidth().toFloat()
        // Height follows the image ratio at full screen width. For example, a 800×600 image on a
        // 1080-pixel-wide screen gives 600 / 800 × 1080 = 810. Either dimension being null throws.
        val bindImageHeight = (product?.imageHeight!!.toFloat() / product?.imageWidth!!.toFloat() * screenWidth).toInt()
        backdrop.layoutParams.height = bindImageHeight

        // The app bar gets the same height, so the collapsing header is exactly as tall as the
        // scaled image.
        rootView?.findViewById<View>(R.id.appbar)?.layoutParams?.height = bindImageHeight

        BelretraApp.instance!!.glide
            .load(product?.image?.url)
            .into(backdrop)

        // isShown is false unless the icon and all its parents are visible, so the category image
        // loads only when the layout actually shows it.
        if (category_icon.isShown && product?.category?.displayImageUrl != null) {
            BelretraApp.instance!!.glide
                .load(product?.category?.displayImageUrl)
                .into(category_icon)
        }

        bindModifiers()
    }

    fun bindModifiers() {
        var modifiersInitialized = false
        var groupModifiersInitialized = false

        // Item modifiers are drawn first and then applied to orderItem, so its price already
        // includes any selections made while the sections were built.
        productModifiers = product?.modifiers
        if (productModifiers != null && productModifiers!!.size > 0) {
            productModifiers!!.addModifierSections(context, modifier_container, activity, this, null)
            productModifiers!!.applyToOrderItem(orderItem!!)
            if (orderItem?.price!! != product?.price) {
            }
            modifiersInitialized = true
        }

        val groups = product?.modifiersGroups
        if (groups != null && groups.size > 0) {
            addGroupModifiers(groups, context, group_modifier_container, this)
            groupModifiersInitialized = true
        }

        // From here on, item toggles update orderItem; the price shown below already includes the
        // applied modifiers.
        initializing = false
        price.text = formatPrice(orderItem!!.price!!)

        // The base product price is shown as a separate net price only when some modifier section
        // exists and that base price is not zero.
        if ((modifiersInitialized || groupModifiersInitialized) && product?.price!! != 0) {
            netPrice.show()
            netPrice.text = resources.getString(R.string.net_price, formatPrice(product!!.price!!))
        }

        if (collapsingToolbarDesign && (modifiersInitialized || groupModifiersInitialized)) {
            updateContainerMargin(modifiersInitialized, groupModifiersInitialized)
        }
    }

    /**
     * Counts the option views and picks a bottom margin for the group container. For example, 3
     * options is under 5 and gets the few-views margin, 7 gets the many-views margin, and 12
     * leaves the margin unchanged.
     */
    fun updateContainerMargin(modifiersInitialized: Boolean, groupModifiersInitialized: Boolean) {
        val numMods: Int  = when {
            modifiersInitialized && !groupModifiersInitialized -> product!!.modifiers!!.countTotalOptions()
            !modifiersInitialized && groupModifiersInitialized -> {
                if (group_modifier_container.childCount < maxVisibleModifierViews) group_modifier_container.childCount
                else 0
            }
            modifiersInitialized && groupModifiersInitialized -> group_modifier_container.childCount + product!!.modifiers!!.countTotalOptions()
            else -> 0
        }

        if (numMods < maxVisibleModifierViews / 2) {
            group_modifier_container.setBottomMargin(resources.getDimension(R.dimen.final_margin_few_views).toInt())
        } else if (numMods <= maxVisibleModifierViews) {
            group_modifier_container.setBottomMargin(resources.getDimension(R.dimen.final_margin_many_views).toInt())
        }
    }

    /**
     * Called by the add handler before orderItem is swapped for its copy, so the button reflects
     * the item that was just added.
     */
    private fun updateCartButton() {
        // When this order item is already in the cart the remove button is shown, otherwise the
        // add button.
        if (CartManager.containsItem(orderItem!!)) {
            (activity as MainActivity).showRemoveFromCartButton()
        } else {
            (activity as MainActivity).showAddToCartInsteadOfRemove()
        }
    }

    override fun onAddToCartClicked() {
        // Gives the name of a required modifier group that is not yet satisfied; in that case a
        // toast names it and nothing is added.
        val unselectedModifierGroup = productModifiers.findUnsatisfiedGroupName()
        if (unselectedModifierGroup != null) {
            Toast.makeText(context, context.resources.getString(R.string.required_modifier_notification, unselectedModifierGroup), Toast.LENGTH_LONG).show()
        } else {
            CartManager.addItem(orderItem!!, true)
            updateCartButton()

            //Copy the order item once it has been added to the cart
            orderItem = OrderItem(orderItem!!)
        }
    }

    override fun onRemoveFromCartClicked() {
        // Takes one of this item back off the cart.
        CartManager.removeItem(orderItem!!)
        updateCartButton()
    }

    override fun onCartChanged(cart: CartManager) {
        // Any change to the cart, including one made elsewhere, refreshes the add/remove button
        // for the current orderItem.
        updateCartButton()
    }

    override fun onAdditionalItemAdded(modifier: Modifier, modifierItem: ModifierItem, view: AdditionalItemView, viewGroup: ViewGroup) {
        // For example, a non-unique modifier that allows 3 items and already has 3 selected
        // rejects a fourth, because 3 + 1 > 3.
        if (!initializing) {
            // A non-unique modifier with a limit other than 1 rejects the item that would go over
            // its selectable count and unchecks the box again; unique or single-choice modifiers
            // replace the current choice below instead.
            if (modifier.countSelectedItems() + 1 > modifier.getSelectableCount() && !modifier.selectUnique && modifier.getSelectableCount() != 1) {
                view.toggle.isChecked = false
                Toast.makeText(context, getString(R.string.more_than_modifier_max_select, modifier.getSelectableCount(), modifier.name, modifier.name), Toast.LENGTH_LONG).show()
            } else {

                // Single-choice behaviour: the previous choice is cleared in the model and its
                // checkbox is unchecked. Child views sit one position after their item index,
                // hence selectedIndex + 1.
                if (modifier.selectUnique || modifier.getSelectableCount() == 1) {
                    if (modifier.countSelectedItems() > 0) {
                        val selectedIndex = modifier.items!!.indexOfFirstSelected()
                        modifier.items!!.deselectAll()
                        (viewGroup.getChildAt(selectedIndex + 1) as AdditionalItemView).toggle.isChecked = false
                    }
                }

                // The item is marked in the model and recorded on orderItem by its index in the
                // modifier's item list, and the shown price is refreshed.
                modifierItem.isSelected = true
                orderItem?.addModifier(modifier, modifier.items!!.indexOf(modifierItem))
                price.text = formatPrice(orderItem!!.price!!)
            }
        }
    }

    override fun onAdditionalItemRemoved(modifier: Modifier, modifierItem: ModifierItem, view: AdditionalItemView, viewGroup: ViewGroup) {
        if (!initializing) {
            // A required modifier keeps its last selection. Its box is checked again, and the
            // model flag is never cleared; initializing is set around the re-check so any
            // onAdditionalItemAdded call it raises does nothing.
            if (modifier.required && modifier.countSelectedItems() == 1) {
               //Cannot deselect
                initializing = true
                val selectedIndex = modifier.items!!.indexOfFirstSelected()
                (viewGroup.getChildAt(selectedIndex + 1) as AdditionalItemView).toggle.isChecked = true
                initializing = false
            } else {
                modifierItem.isSelected = false
                orderItem?.removeModifier(modifier, modifier.items!!.indexOf(modifierItem))
                price.text = formatPrice(orderItem!!.price!!)
            }
        }
    }

    /**
     * A newly completed group selection from the dialog is wrapped, added to orderItem and shown
     * as selected on its row.
     */
    override fun onItemsReady(modifierGroup: ModifierGroup, orderItemModifiers: ArrayList<OrderItemModifier>) {
        val orderItemModifierGroup = OrderItemModifierGroup(modifierGroup, orderItemModifiers)
        orderItem?.addModifierGroup(orderItemModifierGroup)
        bindSelectedModifierGroup(orderItemModifierGroup)
        price.text = formatPrice(orderItem!!.price!!)
    }

    override fun onGroupModifierClicked(modifierGroup: ModifierGroup, orderItemModifierGroup: OrderItemModifierGroup?) {
        showModifierGroupDialog(modifierGroup, orderItemModifierGroup)
    }

    /**
     * An edited existing group selection changes orderItem in place, so only the price is
     * recomputed before the row and the price text are refreshed.
     */
    override fun onItemReady(orderItemModifierGroup: OrderItemModifierGroup) {
        orderItem?.updatePrice()
        bindSelectedModifierGroup(orderItemModifierGroup)
        price.text = formatPrice(orderItem!!.price!!)
    }

    fun bindSelectedModifierGroup(orderItemModifierGroup: OrderItemModifierGroup) {
        // The row is found by its group, which addGroupModifiers sets as the row's tag.
        val groupModifierItem = group_modifier_container.findViewWithTag<View>(orderItemModifierGroup.group) as GroupModifierItemView
        groupModifierItem.iconEdit.hide()
        groupModifierItem.iconRemove.show()
        tintDrawable(context, groupModifierItem.iconRemove.drawable, R.color.group_modifier_selected_icon_color)
        groupModifierItem.text.setTextColor(ContextCompat.getColor(context, R.color.group_modifier_selected_text_color))
        groupModifierItem.setBackgroundResource(R.color.group_modifier_selected_color)

        // Group cost is its base amount plus its items' total. For example, 200 plus items of 150
        // gives 350, which is shown next to the name; a cost of 0 shows the name only. This same
        // value is later subtracted on removal.
        val cost = orderItemModifierGroup.group.priceAmount!! + orderItemModifierGroup.items!!.totalPrice()
        if (cost > 0) {
            groupModifierItem.bindText(orderItemModifierGroup.group.name, formatPrice(cost))
        } else {
            groupModifierItem.bindText(orderItemModifierGroup.group.name)
        }

        groupModifierItem.iconRemove.isClickable = true
        // The indexOfChild check makes a second tap on a row that is already removed do nothing,
        // so the cost is not subtracted twice. When exactly 5 rows remain, the many-views margin
        // is set.
        groupModifierItem.iconRemove.setOnClickListener {
            //Check if it is not already removed
            if (group_modifier_container.indexOfChild(groupModifierItem) != -1) {
                group_modifier_container.removeView(groupModifierItem)
                orderItem?.removeModifierGroup(orderItemModifierGroup, cost)
                price.text = formatPrice(orderItem!!.price!!)
                if (group_modifier_container.childCount == maxVisibleModifierViews / 2) {
                    group_modifier_container.setBottomMargin(resources.getDimension(R.dimen.final_margin_many_views).toInt())
                }
            }
        }

        // The row keeps its current group selection.
        groupModifierItem.item = orderItemModifierGroup
    }

    /**
     * Opens ModifierFragment on the back stack in root_container. It receives the current order
     * price in its arguments, the group, the product and any existing selection (null for a new
     * one), with this fragment as its listener.
     */
    fun showModifierGroupDialog(modifierGroup: ModifierGroup, orderItemModifierGroup: OrderItemModifierGroup?) {
        ModifierFragment().apply {
            val args = Bundle()
            args.putInt(ModifierFragment.priceKey, this@ProductDetailFragment.orderItem!!.price!!)
            this.arguments = args
            setModifierGroup(modifierGroup)
            setProduct(this@ProductDetailFragment.product)
            setSelectedGroup(orderItemModifierGroup)
            setListener(this@ProductDetailFragment)
            (this@ProductDetailFragment.activity as AppCompatActivity).addFragmentToBackStack(this, R.id.root_container)
        }
    }
}
