package com.belretra.analytics

import android.os.Handler
import android.os.Looper
import bolts.Continuation
import bolts.Task
import com.belretra.BelretraApp
import com.belretra.activity.AddressesLoadCallback
import com.belretra.cart.CartManager
import com.belretra.cart.PaymentException
import com.belretra.model.parse.Category
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CreditCard
import com.belretra.model.parse.Customer
import com.belretra.model.parse.CustomerPointSale
import com.belretra.model.parse.CustomerPointSaleSchedule
import com.belretra.model.parse.CustomerType
import com.belretra.model.parse.Order
import com.belretra.model.parse.OrderState
import com.belretra.model.parse.PaymentMethodLanguage
import com.belretra.model.parse.Product
import com.belretra.model.parse.ProductPointSale
import com.belretra.ui.OrderConfirmationFragment
import com.parse.ParseACL
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import java.util.Calendar

/**
 * Every server read and write the screens ask for. Each call runs in the background and answers
 * on the main thread, like the SDK's InBackground callbacks.
 */
object ParseCloudClient {

    /**
     * Every callback is posted here, so it runs on a later main-thread message, even when the task
     * had already finished.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Businesses (with their types) and business categories for the marketplace. */
    fun loadBusinesses(callback: (ArrayList<Customer>?, ArrayList<CustomerType>?, Exception?) -> Unit) {
        val customers = ParseQuery.getQuery(Customer::class.java).include("types").orderByAscending("name").findInBackground()
        val types = ParseQuery.getQuery(CustomerType::class.java).orderByAscending("name").findInBackground()
        // whenAll waits for both queries. If either fails, the callback gets only the error and no
        // partial lists.
        Task.whenAll(listOf(customers, types)).onMain { _, e ->
            if (e != null) callback(null, null, e) else callback(ArrayList(customers.result), ArrayList(types.result), null)
        }
    }

    /**
     * Ongoing = state is not the delivered state (OrderConfirmationFragment.deliveredStateId);
     * to rate = delivered and not scored yet. Newest first.
     */
    fun loadOrders(callback: (List<Order>?, List<Order>?, Exception?) -> Unit) {
        val user = ParseUser.getCurrentUser()
        // A pointer without data is enough for the state comparison, so nothing is fetched.
        val delivered = ParseObject.createWithoutData(OrderState::class.java, OrderConfirmationFragment.deliveredStateId)
        // With no signed-in user, both lists come back empty with no error.
        val ongoing = if (user == null) Task.forResult(emptyList())
            else ordersQuery(user).whereNotEqualTo("state", delivered).findInBackground()
        val toRate = if (user == null) Task.forResult(emptyList())
            else ordersQuery(user).whereEqualTo("state", delivered).whereDoesNotExist("score").findInBackground()
        Task.whenAll(listOf(ongoing, toRate)).onMain { _, e ->
            if (e != null) callback(null, null, e) else callback(ongoing.result, toRate.result, null)
        }
    }

    /** The signed-in consumer's saved addresses. */
    fun loadAddresses(callback: AddressesLoadCallback) {
        addressesTask().onMain { addresses, e -> callback.onAddressesLoaded(addresses, e) }
    }

    /** Payment methods (with their method) and the signed-in consumer's addresses. */
    fun loadPaymentMethods(callback: (ArrayList<PaymentMethodLanguage>?, ArrayList<ConsumerAddress>?, Exception?) -> Unit) {
        val methods = ParseQuery.getQuery(PaymentMethodLanguage::class.java).include("method").orderByAscending("name").findInBackground()
        val addresses = addressesTask()
        Task.whenAll(listOf(methods, addresses)).onMain { _, e ->
            if (e != null) callback(null, null, e) else callback(ArrayList(methods.result), ArrayList(addresses.result), null)
        }
    }

    /** The user's credit cards. */
    fun loadCreditCards(user: ParseUser?, callback: (List<CreditCard>?, PaymentException?) -> Unit) {
        val cards = if (user == null) Task.forResult(emptyList())
            else ParseQuery.getQuery(CreditCard::class.java).whereEqualTo("user", user).orderByAscending("createdAt").findInBackground()
        // Failures are wrapped in PaymentException. With no user the result is an empty list.
        cards.onMain { list, e -> callback(list, e?.let { PaymentException(it) }) }
    }

    /** Whether a point of sale of the current business covers the point; null on failure. */
    fun checkCoverage(lat: Double, lng: Double, callback: (Boolean?) -> Unit) {
        // Only points of sale that have coverageEncode are tested. An empty result gives false,
        // and a failed query gives null with the error dropped.
        pointSalesQuery().whereExists("coverageEncode").findInBackground()
                .onSuccess(Continuation<List<CustomerPointSale>, Boolean> { task -> task.result.any { covers(it, lat, lng) } })
                .onMain { covered, _ -> callback(covered) }
    }

    /** The current business's points of sale; null on failure. */
    fun loadPointSales(callback: (ArrayList<CustomerPointSale>?) -> Unit) {
        // The error is dropped; on failure the callback gets only null.
        pointSalesQuery().findInBackground().onMain { list, _ -> callback(list?.let { ArrayList(it) }) }
    }

    /**
     * The subcategories of a category (Category.parent), or its products when it has none, with
     * the prices of the selected point of sale (CartManager.pointSale) in CartManager.productPrices.
     */
    fun loadProducts(categoryId: String, onCategories: (ArrayList<Category>?) -> Unit, onProducts: (ArrayList<Product>?) -> Unit) {
        val parent = ParseObject.createWithoutData(Category::class.java, categoryId)
        // An empty subcategory list marks a leaf, so products are loaded instead. A failed
        // category query calls onCategories(null) and never onProducts.
        ParseQuery.getQuery(Category::class.java).whereEqualTo("parent", parent).orderByAscending("name").findInBackground().onMain { categories, e ->
            if (categories == null || categories.isNotEmpty()) onCategories(categories?.let { ArrayList(it) })
            else withPrices(productsQuery().whereEqualTo("category", parent))
                    .onMain { products, _ -> onProducts(products?.let { ArrayList(it) }) }
        }
    }

    /**
     * The current business's point of sale covering the point (null when none does), with its
     * schedules and whether it is open now, and its prices (productId -> price).
     */
    fun loadPointSale(lat: Double, lng: Double, callback: (CustomerPointSale?, HashMap<String, Int>?, Exception?) -> Unit) {
        // This is shared by the chained steps. They run one after another, so the first step's
        // write is visible to the later ones.
        var pointSale: CustomerPointSale? = null
        pointSalesQuery().whereExists("coverageEncode").findInBackground()
                .onSuccessTask(Continuation<List<CustomerPointSale>, Task<List<CustomerPointSaleSchedule>>> { found ->
                    val covering = found.result.firstOrNull { covers(it, lat, lng) }
                    pointSale = covering
                    if (covering == null) Task.forResult(emptyList())
                    else ParseQuery.getQuery(CustomerPointSaleSchedule::class.java).whereEqualTo("customerPointSale", covering).findInBackground()
                })
                .onSuccessTask(Continuation<List<CustomerPointSaleSchedule>, Task<List<ProductPointSale>>> { schedules ->
                    val covering = pointSale ?: return@Continuation Task.forResult(null)
                    covering.schedules = schedules.result
                    covering.isActive = schedules.result.any { isOpenNow(it) }
                    // At most 1000 price rows are read.
                    ParseQuery.getQuery(ProductPointSale::class.java).whereEqualTo("pointSale", covering).setLimit(1000).findInBackground()
                })
                .onMain { rows, e ->
                    callback(if (e == null) pointSale else null, rows?.associateTo(HashMap()) { it.product.objectId to it.price }, e)
                }
    }

    /** The current business's top categories (Category.customer, no parent). */
    fun loadCategories(callback: (ArrayList<Category>?) -> Unit) {
        businessCategories().whereDoesNotExist("parent").orderByAscending("name").findInBackground()
                .onMain { list, _ -> callback(list?.let { ArrayList(it) }) }
    }

    /** The current business's products, grouped by category (categories by name). */
    fun loadMenu(callback: (ArrayList<Product>, PaymentException?) -> Unit) {
        productsQuery().whereMatchesQuery("category", businessCategories()).setLimit(1000).findInBackground().onMain { list, e ->
            val products = list?.sortedWith(compareBy({ it.category.name }, { it.category.objectId })) ?: emptyList()
            callback(ArrayList(products), e?.let { PaymentException(it) })
        }
    }

    /** One order with its state, point of sale, items and address. */
    fun getOrder(orderId: String?, callback: (Order?, Exception?) -> Unit) {
        ParseQuery.getQuery(Order::class.java)
                .include("state").include("pointSale").include("pointSale.customer").include("consumerAddress")
                .include("items").include("items.product")
                .include("items.modifiers.modifier").include("items.modifiers.modifierItem")
                .include("items.modifiersGroups.group").include("items.modifiersGroups.items.modifierItem")
                .getInBackground(orderId).onMain(callback)
    }

    /**
     * Saves the signed-in user's card with its last four digits, type and expiry only (never the
     * number or the cvv); the user's first card is the default one.
     */
    fun addCreditCard(card: com.belretra.cart.CreateCreditCard, callback: (CreditCard?, Exception?) -> Unit) {
        val user = ParseUser.getCurrentUser()
        if (user == null) {
            // Even this error goes through onMain, so the callback is never called synchronously.
            Task.forResult(null).onMain { _, _ -> callback(null, ParseException(ParseException.SESSION_MISSING, "No signed-in user")) }
            return
        }
        val creditCard = CreditCard()
        // The existing card count decides the default flag: 0 means this is the user's first card.
        ParseQuery.getQuery(CreditCard::class.java).whereEqualTo("user", user).countInBackground()
                .onSuccessTask(Continuation<Int, Task<Void>> { count ->
                    creditCard.user = user
                    // For example, a number ending in 4242 stores "4242"; a number shorter than
                    // four digits is kept whole.
                    creditCard.lastFour = card.number.takeLast(4)
                    creditCard.type = cardType(card.number)
                    creditCard.expirationMonth = card.expirationMonth
                    creditCard.expirationYear = card.expirationYear
                    creditCard.default = count.result == 0
                    // ParseACL(user) grants read and write to that user alone.
                    creditCard.acl = ParseACL(user)
                    creditCard.saveInBackground()
                })
                .onMain { _, e -> callback(if (e == null) creditCard else null, e) }
    }

    /** Whether a user registered with this e-mail exists (cloud function, users are hidden). */
    fun checkAccountExists(email: String, callback: (Boolean?, Exception?) -> Unit) {
        ParseCloud.callFunctionInBackground<Boolean>("checkAccountExists",
                hashMapOf("username" to BelretraApp.instance!!.appendPackageName(email))).onMain(callback)
    }

    /** Stores the score and its comment on the order. */
    fun rateOrder(orderId: String, rating: Float, comment: String, callback: (Order?, Exception?) -> Unit) {
        // Only score and commentScore are set on an unfetched pointer, so the save changes just
        // those fields.
        val order = ParseObject.createWithoutData(Order::class.java, orderId)
        order.score = rating
        order.commentScore = comment
        order.saveInBackground().onMain { _, e -> callback(if (e == null) order else null, e) }
    }

    /**
     * continueWith runs on success, failure and cancellation. A cancelled task is not faulted and
     * has no result, so the callback gets (null, null).
     */
    private fun <T> Task<T>.onMain(callback: (T?, Exception?) -> Unit) {
        continueWith(Continuation<T, Unit> { task ->
            mainHandler.post { if (task.isFaulted) callback(null, task.error) else callback(task.result, null) }
            Unit
        })
    }

    private fun consumerQuery(user: ParseUser) = ParseQuery.getQuery(Consumer::class.java).whereEqualTo("user", user)

    /**
     * Matches orders of every Consumer row linked to the user. The includes let the lists show
     * state, point of sale and items without further fetches.
     */
    private fun ordersQuery(user: ParseUser) = ParseQuery.getQuery(Order::class.java)
            .whereMatchesQuery("consumer", consumerQuery(user))
            .include("state").include("pointSale").include("pointSale.customer").include("consumerAddress")
            .include("items").include("items.product")
            .orderByDescending("createdAt")

    private fun addressesTask(): Task<List<ConsumerAddress>> {
        // With no signed-in user the result is an empty list, not an error.
        val user = ParseUser.getCurrentUser() ?: return Task.forResult(emptyList())
        return ParseQuery.getQuery(ConsumerAddress::class.java).whereMatchesQuery("consumer", consumerQuery(user))
                .orderByDescending("createdAt").findInBackground()
    }

    /** Points of sale whose Customer has the current BusinessId. */
    private fun pointSalesQuery(): ParseQuery<CustomerPointSale> =
            ParseQuery.getQuery(CustomerPointSale::class.java).include("customer").whereMatchesQuery("customer", businessQuery())

    /** The Customer row of the current business (BusinessPref BusinessId, default the package name). */
    private fun businessQuery(): ParseQuery<Customer> {
        val app = BelretraApp.instance!!
        // When no business has been chosen, the package name serves as the business id.
        val businessId = app.preferences.getString(BelretraApp.businessIdKey, app.packageName)
        return ParseQuery.getQuery(Customer::class.java).whereEqualTo("businessId", businessId)
    }

    /** Categories (top and sub) whose Customer has the current BusinessId. */
    private fun businessCategories() = ParseQuery.getQuery(Category::class.java).whereMatchesQuery("customer", businessQuery())

    private fun productsQuery() = ParseQuery.getQuery(Product::class.java).include("category")
            .include("modifiers.items").include("modifiersGroups.modifiers.items").orderByAscending("name")

    /**
     * Is the schedule open now: today (1 = Monday .. 7 = Sunday) in daysActive (day numbers, or one
     * flag per day from Monday), and now in [hourStart, hourEnd) ("HH:mm").
     */
    private fun isOpenNow(schedule: CustomerPointSaleSchedule): Boolean {
        val now = Calendar.getInstance()
        // Calendar counts Sunday as 1. Sunday gives (1 + 5) % 7 + 1 = 7, Monday gives (2 + 5) % 7
        // + 1 = 1, and Saturday gives (7 + 5) % 7 + 1 = 6.
        val today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        val days = schedule.daysActive as List<*>? ?: return false
        // Either form matches: [1, 3, 5] as day numbers, or [true, false, ...] with index today -
        // 1 holding true.
        if (days.none { (it as? Number)?.toInt() == today } && days.getOrNull(today - 1) != true) return false
        val minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val start = minutesOf(schedule.hourStart ?: return false)
        val end = minutesOf(schedule.hourEnd ?: return false)
        // A range past midnight wraps: 22:00 to 02:00 (1320 to 120) is open at 1320 or later, or
        // before 120. Equal start and end is never open.
        return if (start <= end) minutes in start until end else minutes >= start || minutes < end
    }

    /**
     * "9:30" gives 570 and "18" gives 1080. A non-numeric part throws NumberFormatException.
     */
    private fun minutesOf(hour: String) = hour.split(":").let { it[0].trim().toInt() * 60 + (it.getOrNull(1)?.trim()?.toInt() ?: 0) }

    /** Products with modifiers; prices of CartManager.pointSale are put in CartManager.productPrices first. */
    private fun withPrices(query: ParseQuery<Product>): Task<List<Product>> {
        // The point of sale is read once, before the query. A change made while the query runs is
        // not seen.
        val pointSale = CartManager.pointSale
        return query.findInBackground()
                .onSuccessTask(Continuation<List<Product>, Task<List<Product>>> { found ->
                    val products = found.result
                    // Without a point of sale, or with no products, the products come back and
                    // productPrices is left untouched.
                    if (pointSale == null || products.isEmpty()) Task.forResult(products)
                    else ParseQuery.getQuery(ProductPointSale::class.java).whereEqualTo("pointSale", pointSale)
                            .whereContainedIn("product", products).setLimit(1000).findInBackground()
                            .onSuccess(Continuation<List<ProductPointSale>, List<Product>> { rows ->
                                val indexes = CartManager.productPrices ?: HashMap<String, Int>().also { CartManager.productPrices = it }
                                rows.result.forEach { indexes[it.product.objectId] = it.price }
                                products
                            }, Task.UI_THREAD_EXECUTOR)
                })
    }

    /** Whether the point is inside the point of sale's coverage polygon (no coverage covers nothing). */
    internal fun covers(pointSale: CustomerPointSale, lat: Double, lng: Double): Boolean {
        // An empty path never flips inside, so it covers nothing.
        val path = decodePath(pointSale.coverageEncode ?: return false)
        var inside = false
        var j = path.size - 1
        for (i in path.indices) {
            val (latI, lngI) = path[i]
            val (latJ, lngJ) = path[j]
            // Even-odd ray test: each edge crossing the point's latitude on the east side flips
            // inside. The latitude check ensures latI != latJ before dividing.
            if ((latI > lat) != (latJ > lat) && lng < (lngJ - lngI) * (lat - latI) / (latJ - latI) + lngI) inside = !inside
            j = i
        }
        return inside
    }

    /** Decodes an encoded polyline (the static map's "enc:" path) into (lat, lng) pairs. */
    private fun decodePath(encoded: String): List<DoubleArray> {
        val path = ArrayList<DoubleArray>()
        var index = 0
        var lat = 0
        var lng = 0
        fun next(): Int {
            var result = 0
            var shift = 0
            var b: Int
            do {
                // Each character minus 63 carries 5 value bits, and 0x20 marks that another chunk
                // follows. A truncated string runs past its end and throws.
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            // The low bit holds the sign. For example, 4 gives 2, and 3 gives (1).inv() = -2.
            return if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        while (index < encoded.length) {
            // The values are deltas from the previous point. Dividing by 1e5 turns them into
            // degrees.
            lat += next()
            lng += next()
            path.add(doubleArrayOf(lat / 1e5, lng / 1e5))
        }
        return path
    }

    /** Card type from the number's leading digits. */
    private fun cardType(number: String): String = when {
        // Only the leading digits are read, in this order. For example, 37... gives amex and
        // 2221... gives mastercard; anything unmatched is "other".
        number.startsWith("4") -> "visa"
        number.startsWith("34") || number.startsWith("37") -> "amex"
        number.matches(Regex("^(5[1-5]|2[2-7]).*")) -> "mastercard"
        number.matches(Regex("^(30[0-5]|36|38).*")) -> "diners"
        number.startsWith("6011") || number.startsWith("65") -> "discover"
        else -> "other"
    }
}
