/*
 * Singleton lazy initializer that returns the application instance's shared editor; it requires
 * that instance to be set.
 */
package com.belretra.activity

import android.content.SharedPreferences
import com.belretra.BelretraApp

internal object PreferencesEditorLazy : () -> SharedPreferences.Editor {
    override fun invoke(): SharedPreferences.Editor {
        return BelretraApp.instance!!.editor
    }
}
