/*
 * A row view that inflates costumer_item_view into itself and, through bind, shows a name and
 * loads an image with the app's shared Glide instance.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belretra.BelretraApp
import com.bumptech.glide.Glide
import com.inoutdelivery.vivaitalia.R

public class CostumerItemView : RelativeLayout {

    public val name by lazy { findViewById(R.id.costumer_view_name) as TextView }
    public val image by lazy { findViewById(R.id.costumer_view_image) as ImageView }
    public val container by lazy { findViewById(R.id.costumer_view_container) as RelativeLayout }

    /**
     * Every constructor inflates the layout at once, so the lazy lookups find their children on
     * first access.
     */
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
        LayoutInflater.from(context).inflate(R.layout.costumer_item_view, this, true)
    }

    /**
     * A null imageUrl clears the image, so a reused row keeps no earlier image.
     */
    public fun  bind(name: String, imageUrl: String?) {
        // this.name is the TextView property; the bare name is the parameter that shadows it.
        this.name.text = name
        if (imageUrl != null) {
            BelretraApp.instance!!.glide.load(imageUrl).into(image)
        } else Glide.clear(image)
    }
}
