/*
 * Runs the marketplace screen, which lists customers with a horizontal category filter and has a
 * drawer with help, orders and the account name. onCreate shows the loading view, loads the
 * consumer, sets up the views and adapters, and last asks ParseCloudClient for the businesses.
 * Every onResume stores the package name in preferences, reloads orders and clears the cart, so
 * earlier cart state never carries over. customerItems keeps the full list, and
 * filterCustomersByCategory pushes subsets of it into customersAdapter without changing it.
 */
package com.belretra.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.adapter.CostumerAdapter
import com.belretra.adapter.MarketPlaceCategoryAdapter
import com.belretra.analytics.ParseCloudClient
import com.belretra.cart.CartManager
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Customer
import com.belretra.model.parse.CustomerType
import com.belretra.view.hide
import com.belretra.view.show
import com.belretra.view.setVerticalLinear
import com.belretra.view.setHorizontalLinear
import com.belretra.view.tintDrawable
import com.facebook.appevents.AppEventsLogger
import com.inoutdelivery.vivaitalia.R

class MarketPlaceActivity: BaseActivity(){

    val toolbar: Toolbar by lazy(MarketPlaceToolbarLazy(this))
    val swipeRefreshLayout: SwipeRefreshLayout by lazy(SwipeRefreshLayoutLazy(this))
    val loading: View by lazy(MarketPlaceLoadingViewLazy(this))
    val customersRv: RecyclerView by lazy(MarketPlaceRecyclerViewLazy(this))
    val categoriesRv: RecyclerView by lazy(CategoriesRecyclerViewProvider(this))
    val navigationView: NavigationView by lazy(MarketPlaceNavigationViewLazy(this))
    val drawer: DrawerLayout by lazy(MarketPlaceDrawerLayoutLazy(this))
    val help: View? by lazy(MarketPlaceHelpViewLazy(this))
    val helpText: TextView by lazy(MarketPlaceHelpTextLazy(this))
    val orders: View? by lazy(MarketPlaceOrdersViewLazy(this))
    val orderMenu: TextView by lazy(MarketPlaceOrderTextLazy(this))

    /**
     * Built without this activity, unlike the view providers above.
     */
    val editor: SharedPreferences.Editor by lazy(PreferencesEditorLazy)

    var customersAdapter = CostumerAdapter()
        private set

    var categoriesAdapter = MarketPlaceCategoryAdapter()
        private set

    /**
     * Must be assigned before filterCustomersByCategory runs, or that call throws.
     */
    lateinit var customerItems: ArrayList<Customer>
    companion object {
        val customerNameKey = "customerName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_place)
        // Shown before any load starts; this activity itself never hides it.
        show(loading)
        fetchUser()
        setupToolbar()
        setupHelpView()
        setupOrderMenu()
        setupAccountName()
        setupDrawerListener()
        setupCustomersList()
        setupCategoriesList()
        setupSwipeRefresh()
        // Called last, after both adapters are attached, so loaded data has lists to fill.
        loadCategories()
    }

    override fun onResume() {
        super.onResume()
        AppEventsLogger.activateApp(BelretraApp.instance)
        // Overwritten on every resume with this app's package name; commit writes synchronously.
        editor.putString(BelretraApp.businessIdKey, BelretraApp.instance!!.packageName)
        editor.commit()
        // Orders are reloaded on each resume, so returning from an order shows fresh data.
        refreshOrders()
        // Resuming here discards the cart's contents, delivery address and point of sale.
        CartManager.empty(false)
        CartManager.deliveryAddress = null
        CartManager.pointSale = null
    }

    /**
     * give the toolbar a custom icon and set its click listener
     */
    fun setupToolbar(){
        // A boolean resource picks the menu icon, so builds can switch icons without code changes.
        if (resources.getBoolean(R.bool.custom_icon_menu)) {
            toolbar.setNavigationIcon(R.drawable.ic_menu)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        }
        toolbar.setNavigationOnClickListener(OpenDrawerClickListener(this))
        toolbar.setLogo(R.drawable.navbar_logo)
    }

    /**
     * Loads the categories rv
     */
    fun loadCategories() {
        ParseCloudClient.loadBusinesses(MarketPlaceLoadCallback(this))
    }

    /**
     * Setup the swipe refresh
     */
    fun setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(MarketPlaceRefreshListener(this))
    }

    /**
     * Setup the customers list
     */
    fun setupCustomersList() {
        customersRv.setVerticalLinear(this)
        customersRv.adapter = customersAdapter
        ItemClickSupport.addTo(customersRv)
                .setListener(MarketPlaceCustomerClickListener(this))
    }

    /**
     * Setup listener to drawer events
     */
    fun setupDrawerListener() {
        drawer.addDrawerListener(DrawerStateListener())
    }

    /**
     * Setup the help view
     */
    fun setupHelpView() {
        show(help)
        // Index 0 of compoundDrawables is the left drawable, so helpText needs one set in the
        // layout; the same holds for accountName and orderMenu below.
        tintDrawable(this, helpText.compoundDrawables[0], R.color.menu_icons_color)
        help?.setOnClickListener(MarketPlaceSupportClickListener(this))
    }

    /**
     * Tint the account name icon
     */
    fun setupAccountName() {
        // The cast throws if accountName is missing from the layout.
        tintDrawable(this, (findViewById(R.id.accountName) as TextView).compoundDrawables[0], R.color.menu_icons_color)
    }


    /**
     * Loads the business data
     */
    fun fetchUser() {
        // If BelretraApp.instance is null, nothing is loaded and the loading view shown in
        // onCreate stays.
        BelretraApp.instance?.loadConsumer(MarketPlaceAccountLoadCallback(this))
    }

    /**
     * Setup the categories list
     */
    fun setupCategoriesList() {
        categoriesRv.setHorizontalLinear(this)
        categoriesRv.adapter = categoriesAdapter
        ItemClickSupport.addTo(categoriesRv).setListener(MarketPlaceCategoryClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The loading view is shown for every result, even for request codes this method doesn't
        // handle.
        show(loading)
        // The consumer is reloaded only after a successful login; a cancelled login leaves the
        // current data.
        if (requestCode == loginRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            fetchUser()
        }
        // Returning from a rating reloads the orders, whatever the result code.
        if (requestCode == orderRatingRequestCode) {
            refreshOrders()
        }
    }

    /**
     * filter customer items
     */
    fun filterCustomersByCategory(category: CustomerType) {
        val filtered =  ArrayList<Customer>()
        // customerItems is lateinit: calling this before the customers have loaded throws. A
        // customer with null types is left out.
        customerItems.forEach {
            // The `== true` check turns a null types list into a non-match instead of throwing.
            if (it.types?.contains(category) == true) {
                filtered.add(it)
            }
        }
        // An empty result shows an empty list; customerItems is left untouched, so other
        // categories can still be chosen.
        customersAdapter.setItems(filtered)
    }

    /**
     * Reloads the ongoing orders and the orders to rate
     */
    fun refreshOrders() {
        ParseCloudClient.loadOrders(MarketPlaceOrdersCallback(this))
    }

    fun setupOrderMenu() {
        tintDrawable(this, orderMenu.compoundDrawables[0], R.color.menu_icons_color)
        orders?.setOnClickListener(MarketPlaceOngoingOrdersClickListener(this))
    }
}
