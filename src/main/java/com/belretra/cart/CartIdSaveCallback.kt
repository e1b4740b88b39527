/*
 * After a cart save, stores the cart's objectId in preferences under the given key so
 * CartManager.load() can fetch it again; a failed save is only logged.
 */
package com.belretra.cart

import com.belretra.BelretraApp
import com.belretra.putString
import com.parse.ParseException
import com.parse.SaveCallback

class CartIdSaveCallback(private val cartIdKey: String?) : SaveCallback {
    override fun done(e: ParseException?) {
        if (e == null) {
            CartManager.preferences.putString(cartIdKey!!, CartManager.cart.objectId)
        } else {
            BelretraApp.instance!!.logException(e)
        }
    }
}
