/*
 * Lets the customer pick a delivery address and a payment method, then submit the order. onCreate
 * wires the toolbar, the continue and add-address buttons, empties both option containers and asks
 * ParseCloudClient for payment methods while a loading view is shown. renderContent fills one
 * radio row per address and per method, each row reporting its checked changes to a select
 * listener. CartManager holds the delivery address and payment method: this screen clears both on
 * back and reads the method on submit, where an online method first loads the user's credit cards
 * and any other method submits the order directly.
 */
package com.belretra.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.ParseCloudClient
import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.PaymentMethodLanguage
import com.belretra.view.PaymentInfoItemView
import com.belretra.view.hide
import com.belretra.view.hideAll
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.parse.ParseUser

class PaymentInfoActivity : BaseActivity() {
    
    /**
     * Each view comes from its helper on first access; the first access happens in setupToolbar,
     * which runs after setContentView in onCreate.
     */
    val loading by lazy { PaymentInfoLoadingViewGetter(this).loadingView }
    val toolbar by lazy { PaymentInfoToolbarGetter(this).toolbar }
    val addressContainer by lazy { PaymentInfoAddressOptionsGetter(this).addressOptions }
    val paymentMethodsContainer by lazy { PaymentInfoMethodOptionsGetter(this).methodOptions }
    val addNewAddress by lazy { PaymentInfoAddAddressButtonGetter(this).addNewAddressButton }
    val creditCardDialogHelper by lazy { PaymentInfoCreditCardDialogProvider(this).createCreditCardDialog() }
    val continueButton by lazy { PaymentInfoContinueButtonGetter(this).continueButton }
    val emptyAddress by lazy { PaymentInfoEmptyAddressesGetter(this).emptyAddressesView }
    val headerPayments by lazy { PaymentInfoPaymentHeaderGetter(this).paymentHeaderView }
    val headerAddresses by lazy { PaymentInfoAddressesHeaderGetter(this).addressesHeaderView }
    val comments by lazy { PaymentInfoCommentsGetter(this).comments }

    companion object {
        val commentsKey = "comments"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_info)
        setupToolbar()
        setupContinueButton()
        setupAddNewAddress()
        // Empties both containers before the first load, because the add methods append rows
        // instead of replacing them.
        clearViews()
        loadPaymentData()
    }

    override fun onBackPressed() {
        // Dropping both choices on back means a later visit to this screen starts with no address
        // or method held in the cart.
        CartManager.deliveryAddress = null
        CartManager.paymentMethod = null
        super.onBackPressed()
    }

    fun setupContinueButton() {
        continueButton.setOnClickListener(PaymentInfoContinueClickListener(this))
    }

    fun setupToolbar() {
        if (resources.getBoolean(R.bool.custom_back_navigation_icon)) {
            toolbar.setNavigationIcon(R.drawable.ic_back)
            // The icon was set on the line above, so it is present when tinted.
            tintDrawable(this, toolbar.navigationIcon!!, R.color.toolbar_back_navigation_icon_color)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }
        toolbar.setNavigationOnClickListener(PaymentInfoBackClickListener(this))
    }

    fun loadPaymentData() {
        show(loading)
        // The headers and the continue button stay hidden until renderContent shows them again.
        hideAll(emptyAddress, headerPayments, headerAddresses, continueButton)
        ParseCloudClient.loadPaymentMethods(PaymentInfoLoadCallback(this))
    }

    fun renderContent(addresses: ArrayList<ConsumerAddress>, paymentMethods: ArrayList<PaymentMethodLanguage>?) {
        show(headerAddresses)
        addAddressViews(addresses)
        show(headerPayments)
        addPaymentMethodViews(paymentMethods)
        show(continueButton)
    }

    /**
     * Appends one radio row per address, then checks the first child, so the first address starts
     * selected and its listener sees that change. clearViews must run before any reload, or the
     * rows would be duplicated.
     */
    fun addAddressViews(addresses: ArrayList<ConsumerAddress>) {
        for (address in addresses) {
            val paymentInfoItemView = PaymentInfoItemView(this)
            paymentInfoItemView.setName(address.name!! + " - " + address.description!!)

            // Each row's listener gets the whole list together with the address of its own row.
            RxCompoundButton.checkedChanges(paymentInfoItemView.radioButton).subscribe(PaymentInfoAddressSelectListener(this, addresses, address))

            addressContainer.addView(paymentInfoItemView)
        }
        (addressContainer.getChildAt(0) as PaymentInfoItemView).radioButton.isChecked = true
    }

    fun addPaymentMethodViews(paymentMethods: ArrayList<PaymentMethodLanguage>?) {
        // A null list adds no rows, but renderContent still shows the payments header.
        paymentMethods?.let {
            for (payment in it) {
                val paymentInfoItemView = PaymentInfoItemView(this)
                paymentInfoItemView.setName(payment.name!!)

                RxCompoundButton.checkedChanges(paymentInfoItemView.radioButton).subscribe(PaymentInfoMethodSelectListener(this, it, payment))

                paymentMethodsContainer.addView(paymentInfoItemView)
            }
            (paymentMethodsContainer.getChildAt(0) as PaymentInfoItemView).radioButton.isChecked = true
        }
    }

    fun setupAddNewAddress() {
        // Compound drawables are ordered left, top, right, bottom, so index 2 is the right-hand
        // icon.
        val drawable = addNewAddress.compoundDrawables[2]
        tintDrawable(this, drawable, R.color.add_new_address_icon_color)
        addNewAddress.setOnClickListener(PaymentInfoNewAddressClickListener(this))
    }

    internal fun openNewAddress() {
        // This loading view is hidden again in onActivityResult.
        show(loading)
        // Reuses the location and geocoded address already stored on the located address, and asks
        // for a fresh location only when either is missing.
        if (CartManager.locatedAddress?.geocodedAddress != null && CartManager.locatedAddress?.deviceLocation != null) {
            val address = CartManager.locatedAddress!!.geocodedAddress!!
            val location = CartManager.locatedAddress!!.deviceLocation!!
            openEditAddress(address, location)
        } else {
            requestCurrentLocation(PaymentInfoLocationCallback(this))
        }
    }

    internal fun submitPaymentInfo() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.paymentMethodSelected, buildParams())
        // The comparison with true makes a missing payment method count as not online, so it goes
        // to submitOrder.
        if (CartManager.paymentMethod?.isOnlinePayment == true) {
            show(loading)
            ParseCloudClient.loadCreditCards(ParseUser.getCurrentUser(), PaymentInfoPaymentListCallback(this))
        } else {
            submitOrder()
        }
    }

    fun buildParams(): HashMap<String, String?> {
        val params: HashMap<String, String?> = HashMap()
        // With no method chosen, both values are null; with a method, they are its name and
        // objectId.
        params[AnalyticsTracker.PropertyNames.paymentMethodName] = CartManager.paymentMethod?.name
        params[AnalyticsTracker.PropertyNames.paymentMethodId] = CartManager.paymentMethod?.objectId
        return params
    }

    internal fun submitOrder() {
        show(loading)
        // The comments view is read at submit time, so whatever it holds then is stored on the
        // cart.
        CartManager.comment = comments
        CartManager.submitOrder(PaymentInfoSaveCallback(this))
    }

    fun clearViews() {
        addressContainer.removeAllViews()
        paymentMethodsContainer.removeAllViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Loading is hidden after any result. The lists are rebuilt only when the address screen
        // returns RESULT_OK for addressRequestCode.
        hide(loading)
        if (requestCode == addressRequestCode && resultCode == AppCompatActivity.RESULT_OK) {
            clearViews()
            loadPaymentData()
        }
    }

}
