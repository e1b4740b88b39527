/*
 * Shows products grouped by category under sticky headers. setSections flattens a list of section
 * maps into items, records each category in order, and gives every product its section index.
 * getHeaderId returns that index, so neighbouring products with the same index share a header.
 * bindHeaderView uses the same index to look up the category name. Rows must not be bound before
 * setSections has filled the three collections.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.Category
import com.belretra.model.parse.Product
import com.belretra.view.ProductItemView
import com.inoutdelivery.vivaitalia.R
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

open class StickyProductAdapter : BaseItemAdapter(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The map key under which each section stores its product list.
     */
    private val sectionKey = "products"
    /**
     * Keyed by the product object through its equals and hashCode. A product equal to one in an
     * earlier section takes the later section's index.
     */
    private val sectionByProduct = HashMap<Any, Long>()
    /**
     * Indexed by section index: entry n is the category of section n.
     */
    private var categories: MutableList<Category> = arrayListOf()

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindHeaderView(holder as ItemViewHolder, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        return createHeaderWrapper(group)
    }

    protected open fun newItemView(parent: ViewGroup, i: Int): ProductItemView {
        return ProductItemView(parent.context)
    }

    open fun bindItemView(holder: ItemViewHolder, i: Int) {
        val view = holder.view as ProductItemView
        val product = items[i] as Product
        view.bindProduct(product)

    }

    /**
     * The header layout is inflated with attachToRoot set to false, so RecyclerView attaches it
     * itself.
     */
    open fun createHeaderWrapper(parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.header_section, parent, false)
        return ItemViewHolder(view)
    }

    override fun getHeaderId(i: Int): Long {
        // Throws a NullPointerException for a product that setSections did not record.
        return sectionByProduct[items[i]]!!
    }

    open fun bindHeaderView(viewWrapper: ItemViewHolder, i: Int) {
        // Throws if the header layout has no TextView with that id.
        val textView = viewWrapper.view.findViewById<View>(com.rey.material.R.id.text) as TextView
        // The header id doubles as the index into categories. For example, id 1 shows the name of
        // the second section's category.
        textView.text = categories[sectionByProduct[items[i]]!!.toInt()].name
    }

    // Each section's products share the index of their category as header id
    open fun setSections(list: ArrayList<HashMap<String, Any>>?) {
        // All three collections are cleared so that section indexes start again at 0. Clearing
        // items in place also empties a list a caller handed in earlier.
        items.clear()
        categories.clear()
        sectionByProduct.clear()
        var id = 0L
        // A null list throws a NullPointerException.
        for (map in list!!) {
            // A map without the key makes this cast throw. The element type is not checked.
            val products = map[sectionKey] as ArrayList<Product>
            items.addAll(products)
            // The first product's category names the whole section, and an empty product list
            // throws here.
            categories.add(products[0].category)
            for (p in products) {
                sectionByProduct[p] = id
            }
            // Sections [A1, A2] and [B1] give items A1, A2, B1 with ids 0, 0, 1, so two headers
            // appear: categories[0] and categories[1].
            id++
        }
        // A single full refresh follows, because items was changed directly rather than through
        // its notifying setter.
        notifyDataSetChanged()
    }

}
