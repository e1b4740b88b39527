/*
 * Reads the postal code extra that openEditAddress stores, empty when unknown.
 */
package com.belretra.activity

class PostalCodeExtraGetter(private val activity: EditAddressActivity) : () -> String? {
    override fun invoke(): String? = activity.intent.extras.getString(EditAddressActivity.keys.postalCodeKey)
}
