/*
 * Checks that placing an order reaches each analytics service. Keen and Mixpanel are pointed at a
 * local HTTP server that records each request as its path plus its decoded body. Facebook's event
 * logging is turned on so its events show in the log. Google Analytics hits are read from the
 * tracker's sent list, and a separate test checks the address property map.
 */
package com.belretra.analytics

import com.belretra.BelretraTest
import com.belretra.model.parse.ConsumerAddress
import com.belretra.placeOrder
import com.belretra.signUp
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.mixpanel.android.mpmetrics.MPConfig
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.Collections

class AnalyticsTrackerTest : BelretraTest() {

    /** Keen and Mixpanel post to a server on this machine; Facebook's logger shows its events in the log. */
    @Test
    fun placedOrderReachesMixpanelKeenFacebookAndGoogleAnalytics() {
        // The server's handler runs off the test thread, so the list is synchronized and read only
        // inside synchronized blocks.
        val received = Collections.synchronizedList(ArrayList<String>())
        // Port 0 lets the system pick a free port, read back below for the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            // Mixpanel posts its batch as data=<base64 JSON>.
            received += exchange.requestURI.path + " " + if (body.startsWith("data=")) Base64.getDecoder().decode(body.substring(5)).decodeToString() else body
            // Replies 200 with a one-byte body of 1.
            exchange.sendResponseHeaders(200, 1)
            exchange.responseBody.use { it.write("1".toByteArray()) }
        }
        server.start()
        val local = "http://127.0.0.1:${server.address.port}"
        try {
            AnalyticsTracker.getKeenClient()!!.baseUrl = local
            MPConfig.getInstance(app).apply { setEventsEndpoint("$local/track"); setPeopleEndpoint("$local/engage"); setGroupsEndpoint("$local/groups"); setDecideEndpoint("$local/decide") }
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)

            val order = placeOrder(signUp())
            // Mixpanel queues its events, so they are flushed to reach the server.
            AnalyticsTracker.mixpanel.flush()
            // CreateOrder reports the order total plus the 3000 delivery, so for example a 4000
            // total is sent as 7000.
            val price = (order.total + 3000).toString()
            val keen = "/3.0/projects/local-keen-project/events"
            // True when any recorded request starts with this path and a space and contains every
            // given part.
            fun got(path: String, vararg parts: String) = synchronized(received) { received.any { it.startsWith("$path ") && parts.all { p -> p in it } } }
            waitFor("Keen and Mixpanel") {
                got("$keen/CreateOrder", "\"Price\":$price", "\"PaymentMethodName\":\"Efectivo\"") && got(keen, "\"ItemPurchase\"", "\"Price\":4000") &&
                    got("/track", "\"CreateOrder\"", "\"Price\":$price") && got("/track", "\"ItemPurchase\"")
            }
            assertTrue(AnalyticsTracker.googleAnalytics.sent.contains(mapOf("&t" to "event", "&ec" to "Purchase", "&ea" to "CreateOrder", "&ev" to price)))
            assertTrue(AnalyticsTracker.googleAnalytics.sent.contains(mapOf("&t" to "event", "&ec" to "Purchase", "&ea" to "ItemPurchase", "&ev" to "4000")))
            val facebook = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").map { it.msg }
            assertTrue(facebook.any { "fb_mobile_purchase" in it && "COP" in it && "Efectivo" in it })
            assertTrue(facebook.any { "ItemPurchase" in it })
        } finally {
            FacebookSdk.setIsDebugEnabled(false)
            server.stop(0)
        }
    }

    /** The address's country code once went under the city's key and replaced it. */
    @Test
    fun addressPropertiesKeepTheCityBesideTheCountryCode() {
        val properties = ConsumerAddress().apply { city = "Bogotá"; countryCode = "CO" }.toMap()
        assertEquals("Bogotá", properties["AddressCity"])
        assertEquals("CO", properties["AddressCountryCode"])
    }
}
