/*
 * A marketplace category tile. Binding it sets the label, loads the logo through the app-wide
 * Glide instance, and then shows the tile either dimmed or at full strength depending on whether
 * the category is active.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belretra.BelretraApp
import com.inoutdelivery.vivaitalia.R

class MarketPlaceCategoryItemView : RelativeLayout{
    constructor(context: Context) : super(context){
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){

    }

    fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.market_placecategory_item_view, this)
    }

    val name by lazy { findViewById<TextView>(R.id.name) }
    fun bindCategory(name: String, categoryLogo: String?, isActive : Boolean){
        this.name.text = name
        // Requires BelretraApp.instance to be set; Glide fills the image asynchronously.
        BelretraApp.instance!!.glide.load(categoryLogo).into(image)
        if(!isActive){
            dimItem()
        }else{
            highlightItem()
        }
    }

    val image by lazy { findViewById<ImageView>(R.id.image) }

    val textContainer by lazy { findViewById<RelativeLayout>(R.id.textContainer) }

    fun dimItem(){
        // Drawable alpha runs from 0 to 255, so 0% gives 0: the text background vanishes while the
        // logo fades to 20% opacity.
        textContainer.background.alpha = (0 / 100.0f * 255).toInt()
        image.alpha = 0.2f
    }

    fun highlightItem() {
        // 100% maps to 255, fully opaque, which undoes dimItem.
        textContainer.background.alpha = (100 / 100.0f * 255).toInt()
        image.alpha = 1f
    }

}
