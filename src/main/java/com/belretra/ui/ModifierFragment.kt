/*
 * Screen for choosing the items of one modifier group, either for a new order item or to edit an
 * existing OrderItemModifierGroup. The caller sets the product, group, listener and, when editing,
 * the selected group before the view is created. onViewCreated then builds one section per
 * modifier, fills or reuses selectedItems and shows the running price in the toolbar title. Item
 * toggles report back through onAdditionalItemAdded and onAdditionalItemRemoved, which enforce
 * per-modifier limits and keep selectedItems and totalPrice in step. The add or edit button
 * validates required modifiers before handing the result to the listener.
 */
package com.belretra.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.formatPrice
import com.belretra.listener.AdditionalItemCallbacks
import com.belretra.listener.ModifierSelectionCallbacks
import com.belretra.model.parse.Modifier
import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.ModifierItem
import com.belretra.model.parse.OrderItemModifier
import com.belretra.model.parse.OrderItemModifierGroup
import com.belretra.model.parse.Product
import com.belretra.model.parse.addModifierSections
import com.belretra.model.parse.clearSelections
import com.belretra.model.parse.findUnsatisfiedGroupName
import com.belretra.model.parse.indexOfFirstSelected
import com.belretra.model.parse.deselectAll
import com.belretra.model.parse.addSelection
import com.belretra.model.parse.collectSelected
import com.belretra.model.parse.getModifiers
import com.belretra.model.parse.removeSelection
import com.belretra.model.parse.totalPrice
import com.belretra.view.AdditionalItemView
import com.belretra.view.hide
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R

class ModifierFragment : Fragment(), AdditionalItemCallbacks {
    private var rootView: View? = null
    private var product: Product? = null
    private var inflater: LayoutInflater? = null
    private var listener: ModifierSelectionCallbacks? = null
    private var modifierGroup: ModifierGroup? = null
    private var selectedGroup: OrderItemModifierGroup? = null
    /**
     * True only when editing an existing group. It is set in onViewCreated from selectedGroup and
     * decides which button is shown and which listener method is called.
     */
    private var hasSelection = false
    /**
     * The group price plus the price of every selected item, in the units formatPrice takes. It is
     * kept current by the add and remove callbacks.
     */
    private var totalPrice = 0
    /**
     * While this is true, both item callbacks do nothing. That way toggles changed while sections
     * are built, or while a removal is reverted, are not counted.
     */
    private var initializing = true
    private var selectedItems = arrayListOf<OrderItemModifier>()
    private var modifiers = listOf<Modifier>()

    /**
     * Each view is looked up on first use and then cached. Reading one before onViewCreated sets
     * rootView casts null and throws.
     */
    private val addButtonProperty = lazy {
        getRootView()?.findViewById<View>(R.id.add_btn) as Button
    }
    private val editButtonProperty = lazy {
        getRootView()?.findViewById<View>(R.id.edit_btn) as Button
    }
    private val toolbarProperty = lazy {
        getRootView()?.findViewById<View>(R.id.toolbar) as Toolbar
    }
    private val modifierContainerProperty = lazy {
        getRootView()?.findViewById<View>(R.id.modifier_container) as LinearLayout
    }
    private val backNavigationProperty = lazy {
        getRootView()?.findViewById<View>(R.id.back_navigation) as ImageView
    }
    private val toolbarTitleProperty = lazy {
        getRootView()?.findViewById<View>(R.id.toolbar_title) as TextView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Keeps the inflater and inflates the layout without attaching it. All setup waits for
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        return inflater?.inflate(R.layout.group_modifier_layout, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // product must be set before the view is created, because it is dereferenced with !! here.
        AnalyticsTracker.trackEvent(
            AnalyticsTracker.EventNames.productComboScreen,
            product!!.toParameterMap()
        )

        rootView = view

        getBackNavigation().setOnClickListener {
            activity.onBackPressed()
        }

        if (selectedGroup != null) {
            hasSelection = true
        }

        // modifierGroup must also be set beforehand. clearSelections and the section building
        // below run while initializing is still true, so no callback changes selectedItems or
        // totalPrice yet.
        modifiers = modifierGroup?.modifiers!!
        modifiers.clearSelections()

        if (hasSelection) {
            // In edit mode the group's existing items go to addModifierSections. selectedItems
            // then becomes the very list held by selectedGroup, so later adds and removes change
            // the group that onItemReady receives.
            modifiers.addModifierSections(context, getModifierContainer(), activity, this, selectedGroup!!.items.getModifiers())
            selectedItems = selectedGroup!!.items
            getAddButton().hide()
            getEditButton().show()
            getEditButton().setOnClickListener {
                if (validateRequiredModifiers()) {
                    listener?.onItemReady(selectedGroup!!)
                    activity.onBackPressed()
                }
            }
        } else {
            modifiers.addModifierSections(context, getModifierContainer(), activity, this, null)
            // For a new group, collectSelected fills selectedItems from the modifiers once their
            // sections exist.
            selectedItems.collectSelected(modifiers)
            getAddButton().setOnClickListener {
                if (validateRequiredModifiers()) {
                    listener?.onItemsReady(modifierGroup!!, selectedItems)
                    activity.onBackPressed()
                }
            }
        }

        // Example: a group price of 200 plus selected items totalling 150 gives 350, shown
        // formatted after the group name. A total of 0 shows the name alone.
        totalPrice = modifierGroup?.priceAmount!! + selectedItems.totalPrice()
        if (totalPrice > 0) {
            getToolbarTitle().text = resources.getString(
                R.string.group_modifier_title_price,
                modifierGroup?.name, formatPrice(totalPrice)
            )
        } else {
            getToolbarTitle().text = modifierGroup?.name
        }

        // Only from here on do item toggles update the selection and the price.
        initializing = false
    }

    override fun onAdditionalItemAdded(modifier: Modifier, modifierItem: ModifierItem, view: AdditionalItemView, viewGroup: ViewGroup) {
        if (!initializing) {
            // Adding one more item would exceed the selectable count; only multi-select modifiers are
            // refused here, while single-select ones fall through and swap the selection below.
            if (modifier.countSelectedItems() + 1 > modifier.getSelectableCount()) {
                if (!modifier.selectUnique && modifier.getSelectableCount() != 1) {
                    view.toggle.isChecked = false
                    Toast.makeText(context, getString(R.string.more_than_modifier_max_select, modifier.getSelectableCount(), modifier.name, modifier.name), Toast.LENGTH_LONG).show()
                    return
                }
            }

            // For a single-choice modifier, the index of the old item is read before deselectAll,
            // because after that call no item is flagged as selected. The old item's view is
            // unchecked afterwards.
            if (modifier.selectUnique || modifier.getSelectableCount() == 1) {
                if (modifier.countSelectedItems() > 0) {
                    // The child index is indexOfFirstSelected plus one, so the container's first child
                    // is not an item view; with three items of which two are unselected, the
                    // toggle at child 3 is unchecked.
                    val selectedIndex = modifier.items!!.indexOfFirstSelected() + 1
                    modifier.items!!.deselectAll()
                    val selected = viewGroup.getChildAt(selectedIndex)
                    (selected as AdditionalItemView).toggle.isChecked = false
                }
            }
            // The selection is stored by the item's position in modifier.items. Example: with a
            // total of 350, adding an item priced 100 makes 450 and refreshes the title.
            selectedItems.addSelection(modifier, modifier.items!!.indexOf(modifierItem))

            modifierItem.isSelected = true
            totalPrice += modifierItem.priceAmount
            if (totalPrice > 0) {
                getToolbarTitle().text = resources.getString(R.string.group_modifier_title_price, modifierGroup?.name, formatPrice(totalPrice))
            }
        }
    }

    override fun onAdditionalItemRemoved(modifier: Modifier, modifierItem: ModifierItem, view: AdditionalItemView, viewGroup: ViewGroup) {
        if (!initializing) {
            if (modifier.required && modifier.countSelectedItems() == 1) {
                // A required modifier keeps its last item; re-check it without triggering the callbacks
                initializing = true
                // The same offset of one, used in onAdditionalItemAdded, maps the selected item to
                // its child view.
                val selectedIndex = modifier.items!!.indexOfFirstSelected() + 1
                val selected = viewGroup.getChildAt(selectedIndex)
                (selected as AdditionalItemView).toggle.isChecked = true
                initializing = false
            } else {
                // Example: removing an item priced 100 from a total of 450 leaves 350. When the
                // total falls to 0, the title goes back to the bare group name.
                selectedItems.removeSelection(modifier, modifier.items!!.indexOf(modifierItem))
                modifierItem.isSelected = false
                totalPrice -= modifierItem.priceAmount
                if (totalPrice > 0) {
                    getToolbarTitle().text = resources.getString(R.string.group_modifier_title_price, modifierGroup?.name, formatPrice(totalPrice))
                } else {
                    getToolbarTitle().text = modifierGroup?.name
                }
            }
        }
    }

    /**
     * Both buttons call this before notifying the listener. When findUnsatisfiedGroupName returns
     * a name, it shows a toast with that name and returns false, so the screen stays open.
     */
    fun validateRequiredModifiers(): Boolean {
        val required = modifiers.findUnsatisfiedGroupName()
        if (required != null) {
            Toast.makeText(context, context.resources.getString(R.string.required_modifier_notification, required), Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    fun getRootView(): View? {
        return rootView
    }

    fun setProduct(product: Product?) {
        this.product = product
    }

    fun setListener(listener: ModifierSelectionCallbacks?) {
        this.listener = listener
    }

    fun getListener(): ModifierSelectionCallbacks? {
        return listener
    }

    /**
     * Returns the field itself, not a copy, so callers see and share every later change.
     */
    fun getSelectedItems(): ArrayList<OrderItemModifier> {
        return selectedItems
    }

    fun getAddButton(): Button {
        return addButtonProperty.value
    }

    fun getEditButton(): Button {
        return editButtonProperty.value
    }

    fun setModifierGroup(modifierGroup: ModifierGroup?) {
        this.modifierGroup = modifierGroup
    }

    fun getModifierGroup(): ModifierGroup? {
        return modifierGroup
    }

    /**
     * Set before the view is created to open in edit mode. Null means a new selection.
     */
    fun setSelectedGroup(selectedGroup: OrderItemModifierGroup?) {
        this.selectedGroup = selectedGroup
    }

    fun getSelectedGroup(): OrderItemModifierGroup? {
        return selectedGroup
    }

    fun getModifierContainer(): LinearLayout {
        return modifierContainerProperty.value
    }

    fun getBackNavigation(): ImageView {
        return backNavigationProperty.value
    }

    fun getToolbarTitle(): TextView {
        return toolbarTitleProperty.value
    }

    companion object {
        val priceKey = "productPrice"
    }
}
