/*
 * A LinearLayout that inflates consumer_address_item_view into itself from every constructor and
 * fills its name and address text views, which are looked up lazily on first use.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

public class AddressItemView: LinearLayout {
    public constructor(context: Context): super(context) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet): super(context, attrs) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateLayout() }

    public fun inflateLayout() { LayoutInflater.from(getContext()).inflate(R.layout.consumer_address_item_view, this, true) }

    public val name: TextView by lazy(AddressNameLookup(this))
    public val address: TextView by lazy(AddressTextLookup(this))

    /**
     * Both texts are set together, and each call replaces what the row showed before.
     */
    public fun setNameAndAddress(name: String, address: String){
        this.name.setText(name)
        this.address.setText(address)
    }

}
