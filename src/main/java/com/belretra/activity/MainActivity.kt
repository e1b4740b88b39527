package com.belretra.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.adapter.CategoryAdapter
import com.belretra.adapter.StickyProductAdapter
import com.belretra.analytics.ParseCloudClient
import com.belretra.cart.CartManager
import com.belretra.cart.PaymentException
import com.belretra.listener.ItemClickSupport
import com.belretra.listener.ItemClickTouchListener
import com.belretra.model.parse.Category
import com.belretra.model.parse.Product
import com.belretra.ui.OrderConfirmationFragment
import com.belretra.ui.ProductCategoryFragment
import com.belretra.ui.ProductDetailFragment
import com.belretra.view.CartView
import com.belretra.view.hide
import com.belretra.view.setHorizontalLinear
import com.belretra.view.setVerticalLinear
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * Menu of one business: its categories and its products by category for the point of sale that
 * covers the current address, with the cart in a sliding panel and the account in the drawer.
 */
class MainActivity : BaseActivity() {

    /**
     * Views are looked up on first read, so none of these may be touched before setContentView in
     * onCreate.
     */
    private val toolbar: Toolbar by lazy(ToolbarProvider(this))
    /**
     * Kept nullable; every use goes through ?., so a layout without a drawer still works. orders
     * works the same way.
     */
    val drawer: DrawerLayout? by lazy(DrawerLayoutProvider(this))
    val navigationView: NavigationView by lazy(NavigationViewProvider(this))
    private val swipeRefreshLayout: SwipeRefreshLayout by lazy(SwipeRefreshLayoutProvider(this))
    private val loading: View by lazy(MainLoadingViewProvider(this))
    val cartView: CartView by lazy(CartViewProvider(this))
    private val slidingLayout: SlidingUpPanelLayout by lazy(SlidingLayoutProvider(this))
    private val categoriesRv: RecyclerView by lazy(CategoriesListProvider(this))
    private val productsRv: RecyclerView by lazy(ProductsRecyclerViewProvider(this))
    private val promotions: View by lazy(PromotionsViewProvider(this))
    private val promotionText: TextView by lazy(PromotionTextViewProvider(this))
    private val help: View by lazy(HelpViewProvider(this))
    private val helpText: TextView by lazy(HelpTextProvider(this))
    val orders: View? by lazy(OrdersViewProvider(this))
    private val orderText: TextView by lazy(OrderTextProvider(this))
    private val currentAddress: View by lazy(CurrentAddressProvider(this))
    private val currentAddressText: TextView by lazy(CurrentAddressTextProvider(this))
    private val iconCentered: Boolean by lazy(CenteredIconProvider(this))
    private val categoriesTitle: String by lazy(CategoriesTitleProvider(this))
    private val toolbarTitle: String by lazy(ToolbarTitleProvider(this))
    private val isMarketPlace: Boolean by lazy(MarketPlaceFlag(this))

    /**
     * Created with the activity, so the listeners and decoration bound in onCreate stay on the
     * instances that reloads fill.
     */
    val categoriesAdapter = CategoryAdapter()
    val productsAdapter = StickyProductAdapter()

    /**
     * Breadcrumb of the open category screens: the categories title, then one name per
     * ProductCategoryFragment, each also that fragment's tag.
     */
    val fragmentTags = ArrayList<String>()
    /**
     * The category last opened; popping its screen does not clear it.
     */
    var category: Category? = null

    /**
     * Set when the rating screen was opened at start, so its result goes on with the loading.
     */
    var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The spinner shows until the point of sale and its products have loaded.
        show(loading)

        // Marketplace builds come here from the business list, so the toolbar leads back to it.
        if (isMarketPlace) {
            if (resources.getBoolean(R.bool.custom_back_navigation_icon)) {
                toolbar.setNavigationIcon(R.drawable.ic_back)
                // The icon was set on the line above, so the !! holds here.
                tintDrawable(this, toolbar.navigationIcon!!, R.color.toolbar_back_navigation_icon_color)
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            }
            toolbar.setNavigationOnClickListener(NavigateBackListener(this))
        } else {
            if (resources.getBoolean(R.bool.custom_icon_menu)) {
                toolbar.setNavigationIcon(R.drawable.ic_menu)
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
            }
            toolbar.setNavigationOnClickListener(OpenDrawerListener(this))
        }
        // A centered icon takes the place of the business name.
        if (iconCentered) {
            val logo = ImageView(this)
            logo.setImageResource(R.drawable.navbar_logo)
            toolbar.addView(logo, Toolbar.LayoutParams(Gravity.CENTER))
        } else {
            toolbar.title = toolbarTitle
        }
        // The menu gets one item, the help entry, and its listener treats any item as help.
        toolbar.menu.add(R.string.need_help)
        toolbar.setOnMenuItemClickListener(HelpMenuItemClickListener(this))

        // Drawer: account, help and ongoing orders (shown once some are found).
        drawer?.addDrawerListener(DrawerTrackingListener())
        // compoundDrawables[0] is each entry's left drawable, tinted with the menu icon colour.
        tintDrawable(this, (findViewById(R.id.accountName) as TextView).compoundDrawables[0], R.color.menu_icons_color)
        tintDrawable(this, helpText.compoundDrawables[0], R.color.menu_icons_color)
        help.setOnClickListener(DrawerHelpClickListener(this))
        tintDrawable(this, orderText.compoundDrawables[0], R.color.menu_icons_color)
        orders?.setOnClickListener(OpenOngoingOrdersListener(this))
        currentAddress.setOnClickListener(AddressesClickListener(this))
        promotions.setOnClickListener(ShowPromotionsClickListener(this))

        categoriesRv.setHorizontalLinear(this)
        categoriesRv.adapter = categoriesAdapter
        ItemClickSupport.addTo(categoriesRv).setListener(CategoryClickListener(this))

        // Products are listed under a sticky header per category, rebuilt on every reload.
        productsRv.setVerticalLinear(this)
        productsRv.adapter = productsAdapter
        val headersDecoration = StickyRecyclerHeadersDecoration(productsAdapter)
        productsRv.addItemDecoration(headersDecoration)
        // The observer gets the decoration so adapter changes also reach the sticky headers.
        productsAdapter.registerAdapterDataObserver(StickyHeaderObserver(headersDecoration))
        // As on the category screens: masonry builds open the detail on a tap; the others add to the
        // cart on a tap and open the detail on a long press, so one tap never does both.
        if (resources.getBoolean(R.bool.masonry)) {
            ItemClickSupport.addTo(productsRv).setListener(ProductItemClickListener(this))
        } else {
            productsRv.addOnItemTouchListener(ItemClickTouchListener(productsRv, OrderItemListener(this)))
        }

        slidingLayout.addPanelSlideListener(SlidingPanelListener(this))
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))

        // The breadcrumb's root; the retainAll below always keeps it.
        fragmentTags.add(categoriesTitle)
        // Categories that leave the back stack leave the breadcrumb too. The check is posted: the
        // listener runs before a pushed fragment is added.
        supportFragmentManager.addOnBackStackChangedListener {
            Handler().post { fragmentTags.retainAll { it == categoriesTitle || supportFragmentManager.findFragmentByTag(it)?.isAdded == true } }
        }

        loadAccount()
    }

    /**
     * Loads the account; its callback goes on to the orders to rate (signed in) or the location.
     */
    fun loadAccount() {
        // With no application instance, nothing loads and the spinner stays.
        BelretraApp.instance?.loadConsumer(AccountLoadCallback(this))
    }

    /**
     * Opens the first order waiting for a rating, or else loads the location.
     */
    fun loadOrdersToRate() {
        BelretraApp.instance?.loadConsumer(OrdersToQualifyFetcher(this))
    }

    /**
     * Finds the point of sale that covers the chosen address (or the located one), takes its prices
     * and contacts, and loads the business's categories and products.
     */
    fun loadLocation() {
        show(loading)
        // A chosen delivery address wins over the located one.
        val located = CartManager.deliveryAddress ?: CartManager.locatedAddress
        // The typed address is shown, falling back to the geocoder's first line.
        currentAddressText.text = located?.address ?: located?.geocodedAddress?.getAddressLine(0)
        // Throws unless one of the two addresses exists and has a location, so callers must set
        // one first.
        val location = located!!.location!!
        ParseCloudClient.loadPointSale(location.latitude, location.longitude) { pointSale, prices, e ->
            if (pointSale == null) {
                // Both outcomes stop the spinners. No point of sale and no error means the address
                // is out of coverage; an error is only logged, and the current menu stays.
                swipeRefreshLayout.isRefreshing = false
                hide(loading)
                if (e != null) {
                    BelretraApp.instance!!.logException(e)
                } else {
                    openOutOfCoverage(this)
                }
            } else {
                // Prices first: a product reads its price once, when it is first shown.
                CartManager.productPrices = prices
                CartManager.pointSale = pointSale
                // The business's contacts back the help dialog when the point of sale has none.
                CartManager.businessPhone = pointSale.customer?.phone
                CartManager.businessEmail = pointSale.customer?.email
                // Categories and products load side by side; a null category list keeps the
                // previous items.
                ParseCloudClient.loadCategories { categories ->
                    if (categories != null) {
                        categoriesAdapter.items = ArrayList<Any>(categories)
                    }
                }
                ParseCloudClient.loadMenu(ItemsUpdateForwarder(this))
            }
        }
    }

    /**
     * One section per category, in the order the categories first come.
     */
    fun onProductsResult(products: ArrayList<Product>, e: PaymentException?) {
        swipeRefreshLayout.isRefreshing = false
        hide(loading)
        // On an error the previous sections stay on screen.
        if (e != null) {
            BelretraApp.instance!!.logException(e)
        } else {
            val sections = ArrayList<HashMap<String, Any>>()
            // groupBy keeps first-seen order. Example: products p1 (A), p2 (B), p3 (A) give
            // sections [p1, p3] and then [p2].
            products.groupBy { it.category }.values.mapTo(sections) { hashMapOf<String, Any>("products" to ArrayList(it)) }
            productsAdapter.setSections(sections)
        }
    }

    fun openCategory(category: Category) {
        this.category = category
        // The name serves as both the breadcrumb entry and the fragment tag, so two categories
        // with the same name share one tag.
        fragmentTags.add(category.name)
        val fragment = ProductCategoryFragment()
        val arguments = Bundle()
        arguments.putString(ProductCategoryFragment.getKey(), category.objectId)
        fragment.arguments = arguments
        addFragmentToBackStack(fragment, R.id.root_container, category.name)
    }

    fun openProductDetail(product: Product) {
        val fragment = ProductDetailFragment()
        val arguments = Bundle()
        arguments.putSerializable(ProductDetailFragment.productKey, product)
        fragment.arguments = arguments
        // No tag is passed, so the detail fragment has none and stays out of the breadcrumb.
        addFragmentToBackStack(fragment, R.id.root_container)
    }

    /**
     * Each category opened after the tapped one is one back-stack entry.
     */
    fun popBackStackTo(tag: String) {
        // Example: breadcrumb [title, A, B, C] and tag A pops twice, once for C and once for B. An
        // unknown tag gives indexOf -1, so the loop runs once per entry, the title included. The
        // pops are queued, so fragmentTags does not change during the loop.
        for (i in fragmentTags.indexOf(tag) + 1 until fragmentTags.size) {
            supportFragmentManager.popBackStack()
        }
    }

    fun showPromotionsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(promotionText.text)
        // A null listener only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null)
        builder.show()
    }

    /**
     * The product detail drives the cart's buttons while it is shown.
     */
    fun setCartListener(fragment: ProductDetailFragment) {
        cartView.presenter = fragment
        CartManager.addChangeListener(fragment)
    }

    fun showAddToCartButton() {
        cartView.showAddToCartButton()
    }

    /**
     * The product is in the cart: the add button gives way to the other one.
     */
    fun showRemoveFromCartButton() {
        cartView.hideAddToCartButton()
        cartView.showRemoveFromCartButton()
    }

    fun showAddToCartInsteadOfRemove() {
        cartView.hideRemoveFromCartButton()
        cartView.showAddToCartButton()
    }

    fun clearCartPresenter() {
        cartView.presenter = null
    }

    fun onProductDetailClosed(fragment: ProductDetailFragment) {
        // Only the add button is hidden here; the presenter is cleared separately by
        // clearCartPresenter.
        cartView.hideAddToCartButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A placed order opens its confirmation over the menu.
        if (requestCode == paymentRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            val fragment = OrderConfirmationFragment()
            val arguments = Bundle()
            // A missing ORDER_ID extra is passed on as null.
            arguments.putString(OrderConfirmationFragment.ORDER_ID, data?.getStringExtra(OrderConfirmationFragment.ORDER_ID))
            fragment.arguments = arguments
            addFragmentToBackStack(fragment, R.id.root_container)
        }
        if (requestCode == loginRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            // Loading starts over from the account, as it does at start.
            loadAccount()
        }
        // Another address may be covered by another point of sale.
        if (requestCode == addressRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            loadLocation()
        }
        // The rating result counts whatever its result code, but only once: the flag is cleared
        // before reloading.
        if (requestCode == orderRatingRequestCode && needsRefresh) {
            needsRefresh = false
            loadOrdersToRate()
        }
    }
}
