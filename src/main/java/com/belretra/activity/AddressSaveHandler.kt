/*
 * Takes the consumer lookup result and attaches a non-null consumer plus the activity's
 * coordinates to the address before saving it in the background.
 */
package com.belretra.activity

import com.belretra.model.parse.Consumer
import com.parse.ParseGeoPoint

class AddressSaveHandler(val activity: EditAddressActivity) : (Consumer?) -> Unit {
    override fun invoke(consumer: Consumer?) {
        if (consumer != null) {
            activity.savedAddress.consumer = consumer
        }
        activity.savedAddress.location = ParseGeoPoint(activity.lat, activity.lng)
        activity.savedAddress.saveInBackground(AddressSaveCallback(this))
    }
}
