/*
 * A category row that inflates category_item_view into itself and fills it through bind with a
 * category's name and an image loaded by the app's shared Glide instance. When the
 * custom_category_view resource is true, bind also colors the container by position and calls
 * setHalfMainScreenHeight on it.
 */
package com.belretra.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.model.parse.Category
import com.bumptech.glide.Glide
import com.inoutdelivery.vivaitalia.R

public class CategoryItemView : RelativeLayout {

    public val name by lazy { findViewById(R.id.category_view_name) as TextView }
    public val image by lazy { findViewById(R.id.category_view_image) as ImageView }
    public val container by lazy { findViewById(R.id.category_view_container) as RelativeLayout }
    /**
     * This boolean resource is read once, on first use, and turns the alternating-color layout on
     * or off for this view.
     */
    public val customCategoryView by lazy { resources.getBoolean(R.bool.custom_category_view) }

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
        LayoutInflater.from(context).inflate(R.layout.category_item_view, this, true)
    }

    public fun  bind(category: Category, position: Int) {
        if(customCategoryView) {
            // Even positions get primary and odd ones get accent, so rows 0, 1 and 2 are primary,
            // accent, primary. With the flag false, bind never sets the background.
            if(position % 2 == 0) {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.accent))
            }
            container.setHalfMainScreenHeight()
        }
        name.text = category.name
        // With no image URL the image is cleared, so a recycled row keeps no earlier row's image.
        if (category.displayImageUrl != null) {
            BelretraApp.instance!!.glide.load(category.displayImageUrl).into(image)
        } else Glide.clear(image)
    }

}
