/*
 * Gathers Activity helpers for screen navigation, fragment stacking, location, logout, help and
 * static map URLs. Screens started for a result carry one of the request codes below, so the
 * caller's onActivityResult must match on them. Both fragment helpers add entries under one back
 * stack name, which popOrderBackStack later unwinds. requestCurrentLocation and reverseGeocode
 * hand their results back through callbacks. The open* functions that take a Context clear the
 * task above the target screen.
 */
package com.belretra.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import com.belretra.BelretraApp
import com.belretra.cart.CartManager
import com.belretra.view.showGpsDialog
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseUser
import io.nlopez.smartlocation.SmartLocation

/**
 * Every entry added by addFragmentWithTag and addFragmentToBackStack carries this name, so
 * popOrderBackStack can pop them as one group.
 */
private val backStackTag = "OrderBackStack"

/**
 * Request codes for startActivityForResult; each screen gets a distinct value so onActivityResult
 * can tell the results apart.
 */
val orderRatingRequestCode = 0
val paymentRequestCode = 1
val addressRequestCode = 2
val loginRequestCode = 3

/**
 * Permission results arrive in onRequestPermissionsResult, not onActivityResult, so sharing the
 * value 1 with paymentRequestCode does not mix them up.
 */
val permissionRequestCode = 1

/**
 * Pops immediately, so the fragments are gone when this returns; the inclusive flag also removes
 * the named entry itself.
 */
fun AppCompatActivity.popOrderBackStack() {
    supportFragmentManager.popBackStackImmediate(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

// Drops whatever follows the first space after '#'; on any failure the address is returned unchanged.
fun normalizeAddress(address: String) =
        try {
            // Example: "Main St #12-30 North" yields "Main St " plus "#12-30", giving "Main St
            // #12-30". With "Main St #12" there is no later space, so indexOf gives -1 and
            // substring throws.
            address.let { if (address.contains("#")) address.substring(0, address.indexOf("#")) + address.substring(address.indexOf("#"), address.indexOf(" ", address.indexOf("#"))) else address }
        }  catch (ex: Exception) {
            address
        }

/**
 * Passes the coordinates, the edit flag and the geocoded fields as extras. A missing city,
 * country, country code or postal code becomes an empty string, and the result returns under
 * addressRequestCode.
 */
fun Activity.openEditAddress(address: Address, location: Location, edit: Boolean = false) {
    val addressEditIntent = Intent(this, EditAddressActivity::class.java)
    addressEditIntent.putExtra("lat", location.latitude)
    addressEditIntent.putExtra("lng", location.longitude)
    addressEditIntent.putExtra("edit", edit)
    addressEditIntent.putExtra(EditAddressActivity.keys.addressKey, normalizeAddress(address.getAddressLine(0)))
    addressEditIntent.putExtra(EditAddressActivity.keys.cityKey, address.locality ?: "")
    addressEditIntent.putExtra(EditAddressActivity.keys.countryKey, address.countryName ?: "")
    addressEditIntent.putExtra(EditAddressActivity.keys.countryCodeKey, address.countryCode ?: "")
    addressEditIntent.putExtra(EditAddressActivity.keys.postalCodeKey, address.postalCode ?: "")
    this.startActivityForResult(addressEditIntent, addressRequestCode)
}

fun Activity.openOrderRating(orderId: String) {
    val ratingIntent = Intent(this, OrderRatingActivity::class.java)
    ratingIntent.putExtra(OrderRatingActivity.orderIdKey, orderId)
    this.startActivityForResult(ratingIntent, orderRatingRequestCode)
}

fun Activity.openPaymentInfo(comment: String) {
    val paymentIntent = Intent(this, PaymentInfoActivity::class.java)
    paymentIntent.putExtra(PaymentInfoActivity.commentsKey, comment)
    this.startActivityForResult(paymentIntent, paymentRequestCode)
}

/**
 * No extras are sent; the result comes back under loginRequestCode.
 */
fun Activity.openLogin() {
    val paymentIntent = Intent(this, LoginActivity::class.java)
    this.startActivityForResult(paymentIntent, loginRequestCode)
}

/**
 * Adds rather than replaces, so earlier fragments stay in the container below. The tag lets the
 * fragment be found later by tag, and no animations are set.
 */
fun AppCompatActivity.addFragmentWithTag(fragment: Fragment, containerId: Int, fragmentTag: String) {
    supportFragmentManager.beginTransaction()
            .add(containerId, fragment, fragmentTag)
            .addToBackStack(backStackTag)
            .commit()
}

/**
 * The same enter and exit animations are used for both push and pop; when tagName is null the
 * fragment's own tag is used.
 */
fun AppCompatActivity.addFragmentToBackStack(fragment: Fragment, containerId: Int, tagName: String? = null) {
    supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_right,
                    R.anim.enter_from_right,
                    R.anim.exit_to_right)
            .add(containerId, fragment, tagName ?: fragment.tag)
            .addToBackStack(backStackTag)
            .commit()
}

fun Activity.getScreenWidth(): Int {
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

/**
 * There are three outcomes. With permission granted and location enabled, one fix is taken and
 * forwarded to callback. With location off, only the GPS dialog is shown. Without permission, the
 * permission is requested and callback is not called, so the caller must retry after the
 * permission result.
 */
fun Activity.requestCurrentLocation(callback: (Location) -> Unit) {
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        val locationServicesEnabled = SmartLocation.with(this)
                .location().state().locationServicesEnabled()
        val anyProviderAvailable = SmartLocation.with(this).location().state().isAnyProviderAvailable
        if (locationServicesEnabled && anyProviderAvailable) {
            SmartLocation.with(this)
                    .location()
                    .oneFix().start(LocationUpdateForwarder(callback))
        } else {
            showGpsDialog(this)
        }
    } else {
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                permissionRequestCode)
    }
}

fun reverseGeocode(activity: Activity, location: Location, callback: (Address, Location) -> Unit) = with(activity) {
    SmartLocation.with(this)
        .geocoding().reverse(location, ReverseGeocodeListener(callback))
}

fun Activity.logOutUser() {
    ParseUser.logOutInBackground(LogOutDoneCallback(this))
}

/**
 * Prefers the point of sale's phone and email over the business ones; if either stays null, no
 * dialog appears.
 */
fun Activity.showHelpDialog() {
    val localPhone = CartManager.pointSale?.phone ?: CartManager.businessPhone
    val localEmail = CartManager.pointSale?.email ?: CartManager.businessEmail
    if (localPhone != null && localEmail != null) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.need_help)
        builder.setNegativeButton(R.string.email_short, EmailSendClickListener(this, localEmail))
        builder.setPositiveButton(R.string.call, PhoneCallClickListener(this, localPhone))
        builder.show()
    }
}

/**
 * Returns null when encodedPath is null; otherwise the center and the marker share the same
 * formatted coordinates. BelretraApp.instance must be set, or the !! throws.
 */
fun buildStaticMapUrl(encodedPath: String?,
                      latitude: Double,
                      longitude: Double,
                      imageSize: String,
                      zoomSize: String = "14",
                      scale: String = "2"): String? {
    if (encodedPath == null) {
        return null
    }
    val res = BelretraApp.instance!!.resources
    val pathScheme = "0"
    return Uri.parse(res.getString(R.string.google_static_url))
            .buildUpon()
            .appendQueryParameter("size", imageSize)
            .appendQueryParameter("center",
                    res.getString(R.string.address_url_format, latitude,
                            longitude))
            .appendQueryParameter("path",
                    res.getString(R.string.encode_location_url_format,
                            pathScheme,
                            encodedPath))
            .appendQueryParameter("zoom", zoomSize)
            .appendQueryParameter("markers",
                    res.getString(R.string.markers_url_format,
                            res.getString(R.string.address_url_format,
                                    latitude,
                                    longitude)))
        .appendQueryParameter("scale", scale)
            .build()
        .toString()
}

/**
 * NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP removes activities above an
 * existing instance of the target; with a null context nothing starts.
 */
fun openMainActivity(context: Context?) {
    val openMain = Intent(context, MainActivity::class.java)
    openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context?.startActivity(openMain)
}

fun openMarketPlace(context: Context?) {
    val openMain = Intent(context, MarketPlaceActivity::class.java)
    openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context?.startActivity(openMain)
}

fun openOutOfCoverage(context: Context?) {
    val openMain = Intent(context, OutOfCoverageActivity::class.java)
    openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context?.startActivity(openMain)
}
