package com.belretra

import bolts.Task
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CustomerPointSale
import com.belretra.model.parse.Order
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.PaymentMethod
import com.belretra.model.parse.Product
import com.belretra.ui.OrderConfirmationFragment
import com.parse.ParseGeoPoint
import com.parse.ParseQuery
import java.net.HttpURLConnection
import java.net.URL

/** Runs the main looper until the Parse task is done and gives its result. */
fun <T> BelretraTest.await(task: Task<T>): T {
    waitFor("Parse") { task.isCompleted }
    // A failed task rethrows its error here instead of returning a null result.
    task.error?.let { throw it }
    return task.result
}

/** Places an order of one soda at the sample point of sale, paid in cash, through CartManager.submitOrder. */
fun BelretraTest.placeOrder(consumer: Consumer): Order {
    val address = ConsumerAddress().apply { this.consumer = consumer; address = "Calle 93 # 11-20"; name = "Casa"; location = ParseGeoPoint(4.6486, -74.0628) }
    await(address.saveInBackground())
    // Looked up by name in the sample data. firstInBackground fails when nothing matches.
    CartManager.pointSale = await(ParseQuery.getQuery(CustomerPointSale::class.java).whereEqualTo("name", "Belretra Chicó").firstInBackground)
    CartManager.paymentMethod = await(ParseQuery.getQuery(PaymentMethod::class.java).whereEqualTo("name", "Efectivo").firstInBackground)
    CartManager.deliveryAddress = address
    CartManager.addItem(OrderItem(await(ParseQuery.getQuery(Product::class.java).whereEqualTo("name", "Gaseosa").firstInBackground)))
    var placed: Order? = null
    // A stored order ends the wait below.
    CartManager.submitOrder { order, e -> placed = order ?: throw e!! }
    waitFor("order saved") { placed != null }
    return placed!!
}

/** Marks the order delivered as the restaurant's side does: a REST update with the master key. */
fun markDelivered(order: Order) {
    // Targets the local Parse Server the tests run against. The master key lets the update pass
    // class and object permissions.
    val connection = URL("http://127.0.0.1:1337/parse/classes/Order/${order.objectId}").openConnection() as HttpURLConnection
    connection.requestMethod = "PUT"
    connection.doOutput = true
    connection.setRequestProperty("X-Parse-Application-Id", "belretra")
    connection.setRequestProperty("X-Parse-Master-Key", "belretra-master-key")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use {
        // A Pointer in Parse's REST JSON form. deliveredStateId is the objectId of the OrderState
        // row.
        it.write("""{"state":{"__type":"Pointer","className":"OrderState","objectId":"${OrderConfirmationFragment.deliveredStateId}"}}""".toByteArray())
    }
    // Any answer other than 200 fails the test and reports the code.
    check(connection.responseCode == 200) { "delivery update failed: ${connection.responseCode}" }
}
