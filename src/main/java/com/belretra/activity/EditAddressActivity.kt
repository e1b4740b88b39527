/*
 * Collects the details of one delivery address. The address text, city, country, country code,
 * postal code and coordinates arrive as intent extras. A label comes from four checkboxes or the
 * name field, and a description from the detail field. The edit extra decides whether the form
 * writes into the cart's selected address or into a fresh ConsumerAddress. Saving checks the
 * required fields, shows the overlay and hands an AddressSaveHandler to the app's loadConsumer
 * call. showSaveErrorDialog offers retry and exit through separate listener objects.
 */
package com.belretra.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R
import com.rey.material.widget.ProgressView

class EditAddressActivity : BaseActivity() {

    val loading by lazy { findViewById(R.id.edit_address_loading_layout) }
    val addressTextView by lazy { (findViewById(R.id.address_button_id) as TextView) }
    val detail by lazy { (findViewById(R.id.address_optional_detail) as TextView) }
    val name by lazy { (findViewById(R.id.address_name) as EditText) }
    val saveButton by lazy { findViewById(R.id.edit_address_save_button) }
    val addressNameContainer by lazy { findViewById(R.id.address_name_container) }
    val houseButton by lazy { (findViewById(R.id.button_house) as CheckBox) }
    val officeButton by lazy { (findViewById(R.id.button_work) as CheckBox) }
    val partnerButton by lazy { (findViewById(R.id.button_partner) as CheckBox) }
    val otherButton by lazy { (findViewById(R.id.button_others) as CheckBox) }
    val nameButtons by lazy {
        arrayOf(houseButton, officeButton, partnerButton, otherButton)
    }
    /**
     * Bundle.getDouble yields 0.0 when the key is absent, so missing coordinates read as zero.
     */
    val lat by lazy { intent.extras.getDouble(ConsumerGeoLocation.locationLatKey) }
    val lng by lazy { intent.extras.getDouble(ConsumerGeoLocation.locationLngKey) }
    /**
     * These four fields default to an empty string when their extra is absent.
     */
    val city by lazy { intent.extras.getString(cityKey, "") }
    val country by lazy { intent.extras.getString(countryKey, "") }
    val countryCode by lazy { intent.extras.getString(countryCodeKey, "") }
    val postalCode by lazy { intent.extras.getString(postalCodeKey, "") }
    /**
     * Read with no default, unlike the fields above.
     */
    val address by lazy {
        intent.extras.getString(addressKey)
    }

    /**
     * The selected address when a saved one is edited, otherwise a new one, so adding one never
     * overwrites the address selected in the cart.
     */
    val savedAddress: ConsumerAddress by lazy { CartManager.deliveryAddress.takeIf { intent.getBooleanExtra("edit", false) } ?: ConsumerAddress() }
    /**
     * Starts true and is cleared by the first label checkbox change.
     */
    var defaultSelected: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)

        (loading?.findViewById<View>(R.id.progress_view) as ProgressView).start()

        // Index 0 of compoundDrawables is the left drawable, so each field's leading icon takes
        // the address colour.
        tintDrawable(this, addressTextView.compoundDrawables[0], R.color.address_register_color)
        tintDrawable(this, name.compoundDrawables[0], R.color.address_register_color)
        tintDrawable(this, detail.compoundDrawables[0], R.color.address_register_color)

        // For example, address "Main St 1", city "Springfield" and an empty country give "Main St
        // 1, Springfield"; empty parts add no comma.
        var addressText = address
        if (!city.isNullOrEmpty()) addressText += (", $city")
        if (!country.isNullOrEmpty()) addressText += (", $country")
        addressTextView.text = addressText

        saveButton?.setOnClickListener {
            // Clicks are delegated to a SaveButtonClickListener that holds this activity.
            SaveButtonClickListener(this).onClick(it)
        }

        // All four label checkboxes share one listener, which does not uncheck the others.
        nameButtons.forEach {
            it.setOnCheckedChangeListener(checkedChangeListener)
        }

        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.completeAddressScreen,
                hashMapOf())
    }

    /**
     * Ignored while finishing. Checking a box hides the free-text name field and copies the box
     * label into it. Unchecking shows the field again but keeps the copied text.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { button, checked ->
        if (isFinishing) return@OnCheckedChangeListener
        defaultSelected = false
        addressNameContainer.visibility = if (checked) View.GONE else View.VISIBLE

        if (!checked) return@OnCheckedChangeListener

        name.setText((button as CheckBox).text)
    }

    /**
     * Every field is written into savedAddress before the check. When editing, that object is the
     * cart's delivery address, so a rejected save still leaves the form values on it.
     */
    fun saveAddress() {
        savedAddress.address = addressTextView.text.toString()
        savedAddress.description = detail.text.toString()
        savedAddress.name = name.text.toString()
        savedAddress.city = city
        savedAddress.country = country
        savedAddress.countryCode = countryCode
        savedAddress.postalCode = postalCode
        // A blank detail field, for instance, shows the toast and returns without showing the
        // overlay or loading the consumer.
        if (savedAddress.address.isNullOrEmpty() ||
                savedAddress.description.isNullOrEmpty() ||
                savedAddress.name.isNullOrEmpty()) {
            Toast.makeText(this, R.string.address_name_error, Toast.LENGTH_SHORT).show()
            return
        }
        loading.show()
        // Requires the app instance to be set, since the double-bang throws otherwise.
        BelretraApp.instance!!.loadConsumer(AddressSaveHandler(this))
    }

    fun showSaveErrorDialog() {
        val builder = AlertDialog.Builder(this@EditAddressActivity)
        builder.setTitle(getString(R.string.out_coverage_title))
        builder.setMessage(R.string.save_address_error)

        // The positive button is labelled save and retries through RetryDialogListener; cancel
        // goes to ExitDialogListener.
        builder.setPositiveButton(R.string.save,
                RetryDialogListener(this))

        builder.setNegativeButton(R.string.cancel,
                ExitDialogListener(this))

        builder.show()
    }

    /**
     * Holds the intent extra keys. secondKey, thirdKey and fourthKey are the same strings as
     * cityKey, countryKey and countryCodeKey, so either name reads the same extra.
     */
    companion object keys {
        val cityKey: String = "city"
        val countryKey: String = "country"
        val countryCodeKey: String = "countryCode"
        val postalCodeKey: String = "postalCode"
        val addressKey: String = "address"
        val secondKey = cityKey
        val thirdKey = countryKey
        val fourthKey = countryCodeKey
    }
}
