/*
 * Looks up the cart display image in a CartView on every invocation; the ImageView cast throws if
 * the id is missing or the view differs.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.functions.Function0

internal final class CartDisplayImageLookup(private val cartView: CartView) : Function0<ImageView> {
    override fun invoke(): ImageView {
        return cartView.findViewById<View>(R.id.cart_display_image) as ImageView
    }
}
