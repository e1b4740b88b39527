/*
 * A card for a point of sale outside coverage. It shows the name and address and, when coverage
 * data exists, a static map as wide as the screen minus the side margins. The map URL comes from
 * buildStaticMapUrl, given the encoded coverage, the location and a size string in
 * density-independent units, and Glide loads it.
 */
package com.belretra.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.activity.buildStaticMapUrl
import com.belretra.activity.getScreenWidth
import com.belretra.model.parse.CustomerPointSale
import com.inoutdelivery.vivaitalia.R

class OutOfCoverageItemView : LinearLayout{
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.out_coverage_card, this)
    }

    val image by lazy { findViewById<ImageView>(R.id.image) }

    val name by lazy { findViewById<TextView>(R.id.name) }

    val extendedName by lazy { findViewById<TextView>(R.id.extendedName) }

    val textContainer by lazy { findViewById<LinearLayout>(R.id.textContainer) }

    fun bindPointSale(pointSale : CustomerPointSale) {
        val margin = resources.getDimension(R.dimen.small_space).toInt()
        // The view must be created with an Activity context because the screen width comes from
        // it. small_space is subtracted once for each side.
        val screenWidth = (context as Activity).getScreenWidth() - margin * 2
        // An empty name hides the label rather than leaving a blank line.
        if(!pointSale.name.equals("")){
            show(name)
            name.text = pointSale.name
        } else {
            hide(name);
        }
        extendedName.text = pointSale.address
        if (pointSale.coverageEncode != null) {
            val density = resources.displayMetrics.density
            val itemHeight = resources.getDimension(R.dimen.out_coverage_item_height).toInt()
            image.layoutParams.width = screenWidth
            show(image)
            // Pixel sizes are divided by density, so a 1080 px width at density 3 becomes "360".
            // location must be non-null on this path.
            BelretraApp.instance!!.glide.load(buildStaticMapUrl(
                    pointSale.coverageEncode,
                    pointSale.location!!.latitude,
                    pointSale.location!!.longitude,
                    resources.getString(R.string.dimens_format, (screenWidth / density).toInt().toString(), (itemHeight / density).toInt().toString())
            )).into(image)
        } else {
            hide(image)
            textContainer.width
        }
    }
}
