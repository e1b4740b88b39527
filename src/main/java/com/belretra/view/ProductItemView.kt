/*
 * Shows one product: the context constructor inflates product_item_view into this layout, child
 * views resolve lazily on first use, and bindProduct fills in the name, price, image, a
 * struck-through previous price and a discount label.
 */
package com.belretra.view

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.belretra.BelretraApp
import com.belretra.activity.getScreenWidth
import com.belretra.cart.formatPercent
import com.belretra.cart.formatPrice
import com.belretra.model.parse.Product
import com.inoutdelivery.vivaitalia.R

class ProductItemView : RelativeLayout {

    val name by lazy(ProductNameLookup(this))
    val image by lazy(ProductImageLookup(this))
    val price by lazy(ProductPriceLookup(this))
    val previousPrice by lazy(ProductPreviousPriceLookup(this))
    val discount by lazy(ProductDiscountLookup(this))
    val masonry by lazy(ProductMasonryLookup(this))

    /**
     * Only this constructor calls inflateLayout; the other two add no children of their own.
     */
    constructor (context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs)

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.product_item_view, this, true)
    }

    fun bindProduct(product: Product) {

        name.text = product.name
        price.text = product.priceWithModifiers.formatPrice()
        // Example: a screen width of 1080 gives 540 after integer division, and a 400x600 image
        // multiplies that by 1.5, so the height becomes 810.
        if (masonry) {
            // scale the image height to half the screen width, keeping the product image's aspect ratio
            image.layoutParams.height = ((context as Activity).getScreenWidth() / 2 * (product.imageHeight.toFloat() / product.imageWidth)).toInt()
        }

        // BelretraApp.instance must be set, or the !! throws.
        BelretraApp.instance!!.glide.load(product.image?.url).into(image)

        // The or keeps the existing paint flags and adds strike-through.
        previousPrice.paintFlags = previousPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Built from price.text, so it must follow the price assignment above.
        previousPrice.text =
            resources.getString(R.string.discount_message, price.text.toString())
        discount.text = 30.formatPercent()

    }
}
