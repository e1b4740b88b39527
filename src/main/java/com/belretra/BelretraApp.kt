/*
 * Application entry point that, in onCreate, registers the Parse model classes, connects to Parse,
 * sets up fonts, Facebook and analytics, loads the signed-in user's Consumer and stores the
 * business id. It also listens to activity lifecycle events to track whether the app is paused and
 * which activity is in front. The Consumer is kept in cachedConsumer: loadConsumer fills it either
 * at once or through ConsumerLoadCallback, and cacheConsumer keeps the Crashlytics user in step
 * with it. The provider classes build the preferences, their editor and Glide lazily on first use.
 */
package com.belretra

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import com.bumptech.glide.RequestManager
import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.Category
import com.belretra.model.parse.CategoryType
import com.belretra.model.parse.Cart
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CreditCard
import com.belretra.model.parse.Customer
import com.belretra.model.parse.CustomerPointSale
import com.belretra.model.parse.CustomerPointSaleSchedule
import com.belretra.model.parse.CustomerType
import com.belretra.model.parse.Language
import com.belretra.model.parse.Modifier
import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.ModifierItem
import com.belretra.model.parse.Order
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.OrderItemModifier
import com.belretra.model.parse.OrderItemModifierGroup
import com.belretra.model.parse.OrderState
import com.belretra.model.parse.PaymentMethod
import com.belretra.model.parse.PaymentMethodLanguage
import com.belretra.model.parse.Product
import com.belretra.model.parse.ProductPointSale
import com.facebook.FacebookSdk
import com.inoutdelivery.vivaitalia.R
import com.parse.Parse
import com.parse.ParseInstallation
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class BelretraApp : AppBase(), Application.ActivityLifecycleCallbacks {

    /**
     * True after any activity pauses and false again once one resumes, so it reflects whichever of
     * those two events came last.
     */
    var isPaused = false
        private set
    var currentActivity: Activity? = null
        private set(value) {
            field = value
        }
    private var cachedConsumer: Consumer? = null
    /**
     * Both preferences and editor use the file named by preferencesName, and the editor is created
     * once and reused for every write made through it.
     */
    val preferences: SharedPreferences by lazy(PreferencesProvider(this))
    val editor: SharedPreferences.Editor by lazy(PreferencesEditorProvider(this))

    val glide : RequestManager by lazy(GlideProvider(this))

    companion object {
        // Set at the start of onCreate, so it is null until the application object has been
        // created.
        var instance: BelretraApp? = null
        // Read from a JVM system property, with the given URL as the fallback, and used only when
        // the custom_server flag is on.
        var parseServerUrl = System.getProperty("belretra.parseServerUrl", "https://api.backend.example/parse/")
            private set
        var preferencesName = "BusinessPref"
            private set
        var businessIdKey = "BusinessId"
            private set

        /** The cart id is kept per business: its key is the current business id. */
        fun getCartIdKey() = businessIdKey
    }


    override fun onActivityPaused(activity: Activity) {
        isPaused = true
    }

    override fun onActivityStarted(activity: Activity?) {
    }
    override fun onActivityDestroyed(activity: Activity) {
        // Sends queued Mixpanel events each time any activity is destroyed.
        AnalyticsTracker.mixpanel.flush()
        // Only the tracked activity clears the reference, so destroying a background activity
        // keeps the one in front.
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        isPaused = false
        // Holds the last resumed activity until it is destroyed.
        activity?.let { currentActivity = activity }
    }

    /**
     * Every change to the cached Consumer also updates Crashlytics with it and the current Parse
     * user.
     */
    fun cacheConsumer(consumer: Consumer?) {
        cachedConsumer = consumer
        this.setCrashlyticsUser(cachedConsumer, ParseUser.getCurrentUser())
    }

    override fun onCreate() {
        // Set before super.onCreate so that instance is already available during the rest of
        // startup.
        instance = this;
        super.onCreate()

        // Register your parse models
        ParseObject.registerSubclass(Category::class.java)
        ParseObject.registerSubclass(CategoryType::class.java)
        ParseObject.registerSubclass(ConsumerAddress::class.java)
        ParseObject.registerSubclass(CreditCard::class.java)
        ParseObject.registerSubclass(Customer::class.java)
        ParseObject.registerSubclass(CustomerPointSale::class.java)
        ParseObject.registerSubclass(CustomerPointSaleSchedule::class.java)
        ParseObject.registerSubclass(Consumer::class.java)
        ParseObject.registerSubclass(Language::class.java)
        ParseObject.registerSubclass(Order::class.java)
        ParseObject.registerSubclass(OrderItem::class.java)
        ParseObject.registerSubclass(OrderItemModifier::class.java)
        ParseObject.registerSubclass(OrderItemModifierGroup::class.java)
        ParseObject.registerSubclass(OrderState::class.java)
        ParseObject.registerSubclass(Cart::class.java)
        ParseObject.registerSubclass(PaymentMethod::class.java)
        ParseObject.registerSubclass(PaymentMethodLanguage::class.java)
        ParseObject.registerSubclass(Product::class.java)
        ParseObject.registerSubclass(ProductPointSale::class.java)
        ParseObject.registerSubclass(Modifier::class.java)
        ParseObject.registerSubclass(ModifierGroup::class.java)
        ParseObject.registerSubclass(ModifierItem::class.java)
        ParseObject.registerSubclass(CustomerType::class.java)

        // The local datastore and the subclasses must be registered before Parse.initialize, which
        // is why these calls come first.
        Parse.enableLocalDatastore(applicationContext)

        // With custom_server on, the client connects to parseServerUrl; otherwise the two-argument
        // initialize uses the SDK's default server.
        if(resources.getBoolean(R.bool.custom_server)){
            val config : Parse.Configuration = Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(parseServerUrl)
                    .build()

            Parse.initialize(config)

        }else{
            Parse.initialize(this, getString(R.string.parse_app_id), getString(R.string.parse_client_key));
        }

        // Registering the app itself sends every activity's lifecycle events to the overrides
        // above.
        this.registerActivityLifecycleCallbacks(this)

        // Without a project font only the fontPath attribute is configured; with one, the
        // project_font string also becomes the default font for all text.
        if (!resources.getBoolean(R.bool.custom_project_font)) {
            CalligraphyConfig.initDefault(CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath).build())
        } else {

            CalligraphyConfig.initDefault(CalligraphyConfig.Builder()
                    .setDefaultFontPath(getString(R.string.project_font))
                    .setFontAttrId(R.attr.fontPath).build()
            )
        }

        // ParseFacebookUtils needs the Facebook SDK to be ready, so its setup runs in
        // FacebookInitCallback after initialization finishes.
        FacebookSdk.sdkInitialize(
                this.applicationContext,
                FacebookInitCallback(this))

        AnalyticsTracker.mixpanel // the first access creates the Mixpanel instance

        // The user is read once here and handed to UserSetupCallback, which uses this value even
        // if the Consumer arrives later.
        val user = ParseUser.getCurrentUser()

        this.loadConsumer(UserSetupCallback(this, user))

        // The installation is saved on every launch, and for a signed-in user
        // linkUserToInstallation then stores the user on it and saves it again.
        ParseInstallation.getCurrentInstallation().saveInBackground()
        user?.linkUserToInstallation()

        // Stores the package name as the business id.
        editor.putString(businessIdKey, instance!!.packageName).apply()
    }

    /**
     * Three cases: with a signed-in user and nothing cached, the Consumer is queried in the
     * background and callback runs later through ConsumerLoadCallback; with no signed-in user, the
     * cache is cleared and callback gets null at once; otherwise callback gets the cached Consumer
     * at once.
     */
    fun loadConsumer(callback: (Consumer?) -> Unit) {
        if (cachedConsumer == null && ParseUser.getCurrentUser() != null) {
            // The Parse field key is the name of Consumer's user property, here "user".
            ParseQuery.getQuery(Consumer::class.java)
                    .whereEqualTo(Consumer::user.name, ParseUser.getCurrentUser())
                    .getFirstInBackground(ConsumerLoadCallback(this, callback))
        } else {
            if (ParseUser.getCurrentUser() == null) {
                cacheConsumer(null)
            }
            callback(cachedConsumer)
        }
    }

    /**
     * Appends the package name with no separator, so "ana" with package "p.q" gives "anap.q".
     */
    fun appendPackageName(username: String): String {
        return username + packageName
    }


    /**
     * Empties the cache, so the next loadConsumer with a signed-in user queries Parse again.
     */
    fun clearConsumer() {
        cacheConsumer(null)
    }
}
