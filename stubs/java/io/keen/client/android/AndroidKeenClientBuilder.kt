// Stand-in for Keen's Android client builder (not served): builds the served keen-client-java-core
// KeenClient with an org.json handler, a file event store in the app's cache and the device's
// connectivity as its network state.
package io.keen.client.android

import android.content.Context
import android.net.ConnectivityManager
import io.keen.client.java.FileEventStore
import io.keen.client.java.KeenClient
import io.keen.client.java.KeenJsonHandler
import io.keen.client.java.KeenNetworkStatusHandler
import org.json.JSONArray
import org.json.JSONObject
import java.io.Reader
import java.io.Writer

class AndroidKeenClientBuilder(private val context: Context) : KeenClient.Builder() {

    override fun getDefaultJsonHandler(): KeenJsonHandler = object : KeenJsonHandler {
        override fun readJson(reader: Reader): Map<String, Any?> = toMap(JSONObject(reader.readText()))

        override fun writeJson(writer: Writer, value: Map<String, *>) {
            writer.write(JSONObject(value).toString())
            writer.flush()
        }
    }

    override fun getDefaultEventStore() = FileEventStore(context.cacheDir)

    override fun getDefaultNetworkStatusHandler() = KeenNetworkStatusHandler {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    }

    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { fromJson(json.get(it)) }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
