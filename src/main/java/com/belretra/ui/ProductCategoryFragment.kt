/*
 * Shows one level of a category tree, either its subcategories or its products, for the
 * parentCategoryId passed in the fragment arguments. onCreate reads that id, onCreateView inflates
 * the layout and keeps the instance across configuration changes, and onViewCreated stores the
 * root view, shows the spinner, starts ParseCloudClient.loadProducts with a categories and a
 * products callback, then runs setupViews. showCategories and showProducts each stop the refresh
 * indicator, hide the spinner, and show their own list while hiding the other, or show the empty
 * view when given nothing. The view getters go through rootView, so nothing here may touch views
 * before onViewCreated.
 */
package com.belretra.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.activity.MainActivity
import com.belretra.adapter.CategoryAdapter
import com.belretra.adapter.ItemSpacingDecoration
import com.belretra.adapter.ProductAdapter
import com.belretra.analytics.ParseCloudClient
import com.belretra.listener.ItemClickSupport
import com.belretra.listener.ItemClickTouchListener
import com.belretra.view.HeaderTextView
import com.belretra.view.hide
import com.belretra.view.setVerticalLinear
import com.belretra.view.setVerticalMasonry
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R

class ProductCategoryFragment : Fragment() {
    /**
     * Each view is found through rootView on every read, so a recreated view is found anew; none
     * of these may be read before onViewCreated has stored it.
     */
    private val toolbar: Toolbar get() = ToolbarLookup(this).invoke()
    val categoriesRv: RecyclerView get() = CategoriesRecyclerLookup(this).invoke()
    val swipeToRefresh: SwipeRefreshLayout get() = SwipeRefreshLookup(this).invoke()
    val productsRv: RecyclerView get() = ProductsRecyclerLookup(this).invoke()
    val emptyFragment: View? get() = EmptyProductsLookup(this).invoke()
    val loading: View? get() = LoadingLookup(this).invoke()
    val headerContainer: LinearLayout get() = HeaderContainerLookup(this).invoke()
    val horizontalScroll: HorizontalScrollView get() = HorizontalScrollLookup(this).invoke()
    val toolbarTitle: TextView get() = ToolbarTitleLookup(this).invoke()
    val backNavigation: ImageView get() = BackNavigationLookup(this).invoke()
    /**
     * Computed on first read only; with the retained instance, the list style chosen in setupViews
     * stays the same for every later view of this fragment.
     */
    val masonry: Boolean by lazy { MasonryLookup(this).invoke() }
    var rootView: View? = null
        private set

    var parentCategoryId: String? = null
        private set
    var categoryAdapter = CategoryAdapter()
        private set
    var productAdapter = ProductAdapter()
        private set
    private var categories = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Keeps this fragment instance, with its adapters and parentCategoryId, when the activity
        // is recreated.
        retainInstance = true
        return inflater?.inflate(R.layout.fragment_product_category, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        emptyFragment!!.hide()
        loading!!.show()
        // parentCategoryId comes from onCreate, which runs first; both callbacks are given this
        // fragment.
        ParseCloudClient.loadProducts(parentCategoryId!!, CategoriesCallback(this), ProductsCallback(this))
        // onViewCreated already runs on the UI thread, so runOnUiThread calls setupViews at once
        // instead of queuing it.
        activity!!.runOnUiThread(SetupViewsRunnable(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws without an arguments bundle; the id is stored under the key from getKey().
        parentCategoryId = arguments!!.getString(getKey())
    }

    fun setupViews() {
        // Needs a MainActivity host whose category is set, or these casts and !! throw.
        categories = (activity as MainActivity).fragmentTags
        toolbarTitle.text = (activity as MainActivity).category!!.name
        // Must follow the assignment above, since the headers are built from categories.
        addCategoryHeaders()
        backNavigation.setOnClickListener(BackClickListener(this))
        categoriesRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        categoriesRv.setHasFixedSize(true)
        categoriesRv.adapter = categoryAdapter
        ItemClickSupport.addTo(categoriesRv).setListener(CategoryClickListener(this))
        // Masonry: a tap opens the detail. Linear: the item touch listener alone takes taps (add to
        // cart) and long presses, so one tap does not also open the detail.
        if (masonry) {
            productsRv.setVerticalMasonry(ItemSpacingDecoration(24))
            ItemClickSupport.addTo(productsRv).setListener(ProductClickListener(this))
        } else {
            productsRv.setVerticalLinear(context!!)
            setupItemTouchListener()
        }
        productsRv.adapter = productAdapter
    }

    fun setupSwipeRefresh() {
        // Registers the pull-to-refresh handler; showCategories and showProducts turn its
        // refreshing state off again.
        swipeToRefresh.setOnRefreshListener(RefreshListener(this))
    }

    /**
     * On a null or empty list only the empty view appears and both lists stay as they were;
     * otherwise products are hidden and the adapter gets the new items.
     */
    fun showCategories(categories: ArrayList<*>?) {
        swipeToRefresh.isRefreshing = false
        loading!!.hide()
        if (categories == null || categories.size == 0) {
            emptyFragment!!.show()
        } else {
            emptyFragment!!.hide()
            productsRv.hide()
            categoriesRv.show()
            categoryAdapter.setItems(categories)
            categoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Mirror of showCategories: a null or empty list shows the empty view, otherwise categories
     * hide and products fill the adapter.
     */
    fun showProducts(products: ArrayList<*>?) {
        swipeToRefresh.isRefreshing = false
        loading!!.hide()
        if (products == null || products.size == 0) {
            emptyFragment!!.show()
        } else {
            emptyFragment!!.hide()
            categoriesRv.hide()
            productsRv.show()
            productAdapter.setItems(products)
            productAdapter.notifyDataSetChanged()
        }
    }

    private fun setupItemTouchListener() {
        val itemTouchListener = ItemClickTouchListener(productsRv, ProductTouchListener(this))
        productsRv.addOnItemTouchListener(itemTouchListener)
    }

    /**
     * Adds one header per entry in categories; e.g. with three entries the first two open on tap
     * (the first without its edit icon) and the third gets the selected color and no listener.
     * With one entry, index 1 equals size, so it is styled as selected and keeps its edit icon.
     */
    fun addCategoryHeaders() {
        var index = 1
        for (category in categories) {
            val headerTextView = HeaderTextView(context!!)
            headerTextView.setHeaderTitle(category)
            if (index != categories.size) {
                headerTextView.headerTitle.setOnClickListener(HeaderClickListener(this, headerTextView))
                if (index == 1) {
                    headerTextView.editIcon.hide()
                }
            } else {
                headerTextView.headerTitle
                        .setTextColor(ContextCompat.getColor(context, R.color.selected_category_header_color))
                tintDrawable(context!!, headerTextView.editIcon.drawable, R.color.selected_category_header_color)
            }
            headerContainer.addView(headerTextView)
            index++
        }
        // Posted 100 ms later, after the headers added above.
        horizontalScroll.postDelayed(ScrollRunnable(this), 100L)
    }

    /**
     * Holds the argument key under which onCreate expects the parent category id.
     */
    companion object {
        fun getKey():String{
            return parentCategoryKey
        }
        private var parentCategoryKey = "parentCategoryId"
    }
}
