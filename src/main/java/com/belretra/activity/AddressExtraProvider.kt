/*
 * Reads the addressKey string extra from the activity's launch intent on each access.
 */
package com.belretra.activity

private class AddressExtraProvider(private val activity: EditAddressActivity) {

    val stringExtraValue
        get() = activity.intent.extras.getString(EditAddressActivity.addressKey)

}
