/*
 * Receives the result of the background Consumer query that BelretraApp.loadConsumer starts,
 * caches it, points any current delivery address at it, and then passes it to the caller's
 * callback.
 */
package com.belretra

import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.parse.GetCallback
import com.parse.ParseException

class ConsumerLoadCallback(private val app: BelretraApp, private val callback: (Consumer?) -> Unit) : GetCallback<Consumer> {
    /**
     * A failed or empty query arrives as a null consumer, and the exception is not examined, so
     * null is cached and passed on.
     */
    override fun done(consumer: Consumer?, e: ParseException?) {
        onConsumerLoaded(consumer, e)
    }

    fun onConsumerLoaded(consumer: Consumer?, e: ParseException?) {
        // Because caching comes first, the callback and any loadConsumer it triggers already see
        // the loaded Consumer.
        app.cacheConsumer(consumer)

        if(consumer != null && CartManager.deliveryAddress != null){
            CartManager.deliveryAddress!!.consumer = consumer
        }

        callback(consumer)
    }
}
