/*
 * Sends app analytics events to Mixpanel, Facebook App Events and Google Analytics from one
 * singleton, and to Keen when asked. Each event first gets default properties added to its map.
 * The map then becomes a JSON object for Mixpanel, a Bundle for Facebook and a category/action hit
 * for Google Analytics. Order-creation and item-purchase events also record a charge or value
 * taken from the Price property. The Keen client is built when the object is first accessed, and
 * its global email property comes from a consumer that is either passed in or loaded
 * asynchronously.
 */
package com.belretra.analytics

import android.os.Bundle
import com.belretra.BelretraApp
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.inoutdelivery.vivaitalia.R
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.keen.client.android.AndroidKeenClientBuilder
import io.keen.client.java.KeenClient
import io.keen.client.java.KeenProject
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

object AnalyticsTracker {

    /**
     * Set only in init, so it is non-null once the object has been initialized; the ?. calls below
     * never skip after that.
     */
    private var keenClient: KeenClient? = null

    /**
     * This runs on first access to the object, so the application instance must already exist or
     * the !! throws. Keen global properties are first filled once the consumer loads.
     */
    init {
        val app = BelretraApp.instance!!
        val res = app.resources
        // The client is built from the application instance and gets the project id and keys from
        // string resources.
        val client = AndroidKeenClientBuilder(BelretraApp.instance!!).build()
        client.defaultProject = KeenProject(
                res.getString(R.string.keen_project_id),
                res.getString(R.string.keen_write_key),
                res.getString(R.string.keen_read_key)
        )
        keenClient = client
        syncConsumer(null)
    }

    /**
     * These strings are sent as event names to every service, and categoryOf matches on them, so
     * changing a value changes both the reported name and its Google Analytics category.
     */
    object EventNames {
        val addItem = "AddItem"
        val addressInMenuClick = "AddressInMenuClick"
        val addressSaved = "AddressSaved"
        val addressSelected = "AddressSelected"
        val appLoaded = "AppLoaded"
        val completeAddressScreen = "CompleteAddressSrcreen"
        val collapseCart = "CollapseCart"
        val consumerAddressesLoaded = "ConsumerAddressesLoaded"
        val consumerAddressesScreen = "ConsumerAddressesScreen"
        val createOrder = "CreateOrder"
        val emptyCart = "EmptyCart"
        val helpClick = "HelpClick"
        val itemPurchase = "ItemPurchase"
        val leftMenuClose = "LeftMenuClose"
        val leftMenuOpen = "LeftMenuOpen"
        val login = "Login"
        val loginScreen = "LoginScreen"
        val logout = "Logout"
        val newAddressScreen = "NewAddressScreen"
        val orderConfirmationScreen = "OrderConfirmationScreen"
        val orderRating = "OrderRating"
        val orderRatingScreen = "OrderRatingScreen"
        val outOfCoverage = "OutOfCoverage"
        val outOfCoverageScreen = "OutOfCoverageScreen"
        val paymentMethodSelected = "PaymentMethodSelected"
        val pointSaleClosed = "PointSaleClosed"
        val pointSaleClosedScreen = "PointSaleClosedScreen"
        val productComboScreen = "ProductComboScreen"
        val productDetailScreen = "ProductDetailScreen"
        val productsScreen = "ProductsScreen"
        val profileInMenuClick = "ProfileInMenuClick"
        val profileScreen = "ProfileScreen"
        val promotionClick = "PromotionClick"
        val register = "Register"
        val removeItem = "RemoveItem"
        val showCart = "ShowCart"
        val businessSelected = "BusinessSelected"

        private val categoryInMenuClick = "CategoryInMenuClick"
        private val productsLoaded = "ProductsLoaded"

    }

    /**
     * These strings are used as keys in the property maps, so they become Mixpanel property names,
     * Bundle keys for Facebook and Keen fields.
     */
    object PropertyNames {
        val address = "Address"
        val addressName = "AddressName"
        val addressCity = "AddressCity"
        val addressCountry = "AddressCountry"
        /**
         * The key of the address country code.
         */
        val addressCountryCode = "AddressCountryCode"
        val addressPostalCode = "AddressPostalCode"
        val addressDescription = "AddressDescription"
        val addressLatitude = "AddressLatitude"
        val addressLongitude = "AddressLongitude"
        val amount = "Amount"
        val authProvider = "AuthProvider"
        val businessId = "BusinessId"
        val categoryId = "CategoryId"
        val categoryName = "CategoryName"
        val deliveryCost = "DeliveryCost"
        val email = "Email"
        val facebook = "Facebook"
        val latLng = "LatLng"
        val modifierGroupsIds = "ModifierGroupsIds"
        val modifierGroupsNames = "ModifierGroupsNames"
        val modifierGroupsModifiersIds = "ModifierGroupsModifiersIds"
        val modifierGroupModifiersNames = "ModifierGroupModifiersNames"
        val modifierGroupModifierItemsIds = "ModifierGroupModifierItemsIds"
        val modifierGroupModifierItemsNames = "ModifierGroupModifierItemsNames"
        val modifiersIds = "ModifiersIds"
        val modifiersNames = "ModifiersNames"
        val modifierItemsIds = "ModifierItemsIds"
        val modifierItemsNames = "ModifierItemsNames"
        val orderId = "OrderId"
        val operatingSystem = "OS"
        val paymentMethodId = "PaymentMethodId"
        val paymentMethodName = "PaymentMethodName"
        val pointSaleId = "PointSaleId"
        val pointSaleName = "PointSaleName"
        /**
         * Both trackEvent and trackEvents cast this value with `as Int` for order and purchase
         * events, so a missing value or one of another type makes the cast throw.
         */
        val price = "Price"
        val productId = "ProductId"
        val productName = "ProductName"
        val score = "Score"
        val marketPlaceId = "MarketPlaceId"
    }

    /**
     * Returns the client built in init, so other code records to the same Keen project and shares
     * its global properties.
     */
    fun getKeenClient(): KeenClient? {
        return keenClient
    }


    /**
     * The Facebook logger, Mixpanel instance and Google Analytics tracker below are created on
     * first use, and each one needs the application instance to exist by then.
     */
    val fbAppEventsLogger by lazy {
        AppEventsLogger.newLogger(BelretraApp.instance!!)
    }


    val mixpanel by lazy {
        MixpanelAPI.getInstance(BelretraApp.instance!!,
                BelretraApp.instance!!.getString(R.string.mixpanel_token))
    }

    /**
     * The tracker is configured from the global_tracker XML resource.
     */
    val googleAnalytics: Tracker by lazy {
        GoogleAnalytics.getInstance(BelretraApp.instance!!).newTracker(R.xml.global_tracker)
    }

    /**
     * The boolean resource is read once. It decides whether a MarketPlaceId default property is
     * added and which value the Mixpanel people property marketPlace gets.
     */
    val isMarketPlace by lazy {
        BelretraApp.instance!!.resources.getBoolean(R.bool.is_market_place)
    }

    /**
     * Maps an event name to a Google Analytics category by exact string match. For example,
     * "AddItem" gives "Cart" and "BusinessSelected" gives "MarketPlace". Names not listed, such as
     * "HelpClick" or "LeftMenuOpen", fall through to "General".
     */
    fun categoryOf(event: String): String {
        return when (event) {
            EventNames.addItem,
            EventNames.collapseCart,
            EventNames.emptyCart,
            EventNames.removeItem,
            EventNames.showCart,
            EventNames.paymentMethodSelected -> "Cart"

            EventNames.addressSelected,
            EventNames.consumerAddressesLoaded,
            EventNames.addressSaved -> "Address"

            EventNames.createOrder,
            EventNames.itemPurchase,
            EventNames.orderRating -> "Purchase"

            EventNames.appLoaded,
            EventNames.login,
            EventNames.logout,
            EventNames.register -> "User"

            EventNames.outOfCoverage,
            EventNames.pointSaleClosed -> "Point of Sale"

            EventNames.completeAddressScreen,
            EventNames.consumerAddressesScreen,
            EventNames.newAddressScreen,
            EventNames.orderConfirmationScreen,
            EventNames.orderRatingScreen,
            EventNames.outOfCoverageScreen,
            EventNames.pointSaleClosedScreen,
            EventNames.productComboScreen,
            EventNames.productDetailScreen,
            EventNames.productsScreen,
            EventNames.profileScreen,
            EventNames.loginScreen -> "Screen"

            EventNames.businessSelected -> "MarketPlace"

            else -> "General"
        }
    }


    /**
     * Registers the user's object id as a Mixpanel alias. It then sets the Keen email from this
     * consumer right away, without waiting for a load.
     */
    fun identify(consumer: Consumer){
        mixpanel.alias(consumer.user.objectId, null)
        syncConsumer(consumer)
    }

    /**
     * identify is called before the people properties are set, so they attach to this user's id.
     * BusinessId falls back to the package name when the preference is unset.
     */
    fun setUserProperties(consumer: Consumer){
        mixpanel.identify(consumer.user.objectId)
        mixpanel.people.set("\$name", consumer.name)
        mixpanel.people.set("\$email", consumer.email)
        mixpanel.people.set("\$phone", consumer.phone)
        mixpanel.people.set("\$BusinessId",
                BelretraApp.instance!!.preferences.getString(
                        BelretraApp.businessIdKey,
                        BelretraApp.instance!!.packageName))
        mixpanel.people.set("\$marketPlace", isMarketPlace)
        mixpanel.people.identify(consumer.user.objectId)
        // The email is refreshed from the loaded consumer rather than from this one.
        syncConsumer(null)
    }

    /**
     * Changes the caller's map in place and returns that same map, so the caller's map also ends
     * up holding these keys. The point-of-sale id and name are added only while the cart has a
     * point of sale. An existing key with the same name is overwritten.
     */
    private fun addDefaultProperties(properties: HashMap<String, Any?>): HashMap<String, Any?> {
        properties.put(PropertyNames.businessId, BelretraApp.instance!!.preferences.getString(
                BelretraApp.businessIdKey,
                BelretraApp.instance!!.packageName))
        properties.put(PropertyNames.operatingSystem, "Android")
        if (CartManager.pointSale != null) {
            properties.put(PropertyNames.pointSaleId, CartManager.pointSale?.objectId)
            properties.put(PropertyNames.pointSaleName, CartManager.pointSale?.name)
        }
        if (isMarketPlace)
            properties.put(PropertyNames.marketPlaceId, BelretraApp.instance!!.getPackageName())
        return properties
    }

    /**
     * Each call replaces Keen's global properties with a new map that holds only Email, so any
     * earlier global property is dropped. A null consumer passed to the listener gives a null
     * email.
     */
    fun syncConsumer(consumer: Consumer?) {
        val globalPropertiesListener = { user: Consumer? ->
            val globalProperties = HashMap<String, Any?>()
            globalProperties.put(PropertyNames.email, user?.email)
            keenClient?.globalProperties = globalProperties
        }
        // Without a consumer, the properties are updated once the consumer has loaded
        if (consumer == null) {
            // The listener runs once the consumer has loaded, so Keen events recorded before then
            // carry no email.
            BelretraApp.instance!!.loadConsumer { globalPropertiesListener(it) }
        } else {
            globalPropertiesListener(consumer)
        }
    }

    /**
     * Only Int, Double and Long keep their types. Everything else is stored as its toString
     * result, so true becomes "true" and a null value becomes the string "null". For example,
     * Price 12000 is stored as an Int. The result is never null, despite the nullable return type.
     */
    fun toBundle(props: HashMap<String, Any?>): Bundle? {
        val params = Bundle()
        for ((key, value) in props) {
            when (value) {
                is Int -> params.putInt(key, value)
                is Double -> params.putDouble(key, value)
                is Long -> params.putLong(key, value)
                else -> params.putString(key, value.toString())
            }
        }
        return params
    }

    /**
     * The default empty map is created fresh on each call, and a map the caller passes is changed
     * by addDefaultProperties. Mixpanel always gets the event, and Keen gets it only when
     * sendToKeen is true. For CreateOrder with Price 25000, Mixpanel records a charge of 25000.0
     * with a UTC time, Facebook logs a purchase of 25000 in COP, and Google Analytics gets value
     * 25000.
     */
    fun trackEvent(eventName: String, props: HashMap<String, Any?> = HashMap(), sendToKeen: Boolean = false) {
        addDefaultProperties(props)
        val jsonProps :JSONObject = JSONObject()
        for ((key, value) in props) {
            jsonProps.put(key,value)
        }
        mixpanel.track(eventName, jsonProps)
        if(sendToKeen)
            // The map already holds the default properties, because they were added at the start
            // of this method.
            keenClient?.addEventAsync(eventName, props as Map<String, Any?>)
        if (eventName == EventNames.createOrder) {
            mixpanel.people.trackCharge((props[PropertyNames.price] as Int).toDouble(), createTimeProperties())
            fbAppEventsLogger.logPurchase(BigDecimal((props[PropertyNames.price] as Int).toDouble()),
                    Currency.getInstance("COP"), toBundle(props))
            googleAnalytics.send(HitBuilders.EventBuilder()
                    .setCategory(categoryOf(eventName))
                    .setAction(eventName)
                    .setValue((props[PropertyNames.price] as Int).toLong())
                    .build())
        } else {
            // Events other than CreateOrder go to Facebook as plain events and to Google Analytics
            // with no value.
            fbAppEventsLogger.logEvent(eventName, toBundle(props))
            googleAnalytics.send(HitBuilders.EventBuilder()
                    .setCategory(categoryOf(eventName))
                    .setAction(eventName)
                    .build())
        }
    }

    /** Read-only maps (mapOf) and maps of narrower values are copied into a new HashMap. */
    fun trackEvent(eventName: String, props: Map<String, Any?>, sendToKeen: Boolean = false) = trackEvent(eventName, HashMap(props), sendToKeen)

    /**
     * Events and property maps are paired by index, so propList must have at least as many entries
     * as events or the lookup throws. Unlike trackEvent, Keen gets only ItemPurchase events, and
     * it always gets them. CreateOrder has no special handling here.
     */
    fun trackEvents(events: List<String>, propList: List<HashMap<String, Any?>>) {
        for ((pos, event) in events.withIndex()) {
            addDefaultProperties(propList[pos])
            val props :JSONObject = JSONObject()
            for ((key, value) in propList[pos]) {
                props.put(key,value)
            }
            mixpanel.track(event, props)
            if (event == EventNames.itemPurchase) {
                mixpanel.people.trackCharge((propList[pos][PropertyNames.price] as Int).toDouble(), createTimeProperties())
                googleAnalytics.send(HitBuilders.EventBuilder()
                        .setCategory(categoryOf(event))
                        .setAction(event)
                        .setValue((propList[pos][PropertyNames.price] as Int).toLong())
                        .build())
                // Queued purchases are sent together after the loop
                keenClient?.queueEvent(event, propList[pos] as Map<String,Any?>)
            } else {
                googleAnalytics.send(HitBuilders.EventBuilder()
                        .setCategory(categoryOf(event))
                        .setAction(event)
                        .build())
            }
            // Every event, including item purchases, reaches Facebook through logEvent; this
            // method never calls logPurchase.
            fbAppEventsLogger.logEvent(event, toBundle(propList[pos]))
        }
        keenClient?.sendQueuedEventsAsync()
    }

    /**
     * Each call builds a new JSONObject with the single key "$time", set to the current moment.
     * The pattern has no zone suffix, so the UTC time zone set on the formatter is what makes the
     * value UTC.
     */
    fun createTimeProperties(): JSONObject {
        val ret =  JSONObject()
        // The timestamp is in UTC, in the ISO form that Mixpanel's charges take.
        ret.put("\$time", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Calendar.getInstance().time))
        return ret
    }

}

/**
 * These aliases let other files write EventNames and PropertyNames without the AnalyticsTracker
 * prefix.
 */
typealias EventNames = AnalyticsTracker.EventNames
typealias PropertyNames = AnalyticsTracker.PropertyNames
