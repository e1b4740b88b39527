// Stand-in for Google Analytics (an analytics service, not served): builds each hit's map and
// writes it to Android's log; the tracker keeps the hits it sent.
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor(private val context: Context) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context) = GoogleAnalytics(context)
    }

    /**
     * Unlike the library, this keeps the name and reads no config.
     */
    fun newTracker(configResId: Int) = Tracker(context.resources.getResourceEntryName(configResId))
}

class Tracker(val name: String) {
    val sent = ArrayList<Map<String, String>>()

    fun send(hit: Map<String, String>) {
        sent.add(hit)
        Log.i("GoogleAnalytics", "$name $hit")
    }
}

class HitBuilders {
    class EventBuilder {
        private val hit = HashMap<String, String>()

        fun setCategory(category: String) = apply { hit["&ec"] = category }
        fun setAction(action: String) = apply { hit["&ea"] = action }
        fun setValue(value: Long) = apply { hit["&ev"] = value.toString() }
        fun build(): Map<String, String> = HashMap(hit).apply { put("&t", "event") }
    }
}
