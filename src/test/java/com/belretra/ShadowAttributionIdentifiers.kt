package com.belretra

import android.content.Context
import com.facebook.internal.AttributionIdentifiers
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Facebook's SDK asks a device service for the advertising id; no device here has that service. */
@Implements(className = "com.facebook.internal.AttributionIdentifiers", isInAndroidSdk = false)
class ShadowAttributionIdentifiers {
    companion object {
        @JvmStatic
        @Implementation
        protected fun getAndroidIdViaService(context: Context): AttributionIdentifiers? = null
    }
}
