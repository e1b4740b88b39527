// Stand-in for Fabric, the crash-reporting kit host (not served): keeps the kits it is started with.
package io.fabric.sdk.android

import android.content.Context

open class Kit {
    companion object {
        private val kits = HashMap<Class<*>, Kit>()

        @Suppress("UNCHECKED_CAST")
        fun <T : Kit> get(type: Class<T>) = kits[type] as T?

        internal fun add(kit: Kit) { kits[kit.javaClass] = kit }
    }
}

object Fabric {
    @JvmStatic
    fun with(context: Context, vararg kits: Kit) {
        // The kits are stored but not initialized.
        kits.forEach { Kit.add(it) }
    }
}
