/*
 * Shows the spinner and asks the cloud whether the activity's coordinates are covered;
 * CoverageCheckHandler then saves or shows the error.
 */
package com.belretra.activity

import android.view.View
import com.belretra.analytics.ParseCloudClient
import com.belretra.view.show

class SaveButtonClickListener(val activity: EditAddressActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.loading.show()
        ParseCloudClient.checkCoverage(activity.lat, activity.lng, CoverageCheckHandler(this))
    }
}
