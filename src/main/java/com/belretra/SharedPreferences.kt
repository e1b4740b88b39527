/*
 * Extension helpers that turn each SharedPreferences write into a single call: every put or clear
 * opens a fresh editor and saves it at once through commitEdit.
 */
package com.belretra

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Uses the default preferences file, not the one named by BelretraApp.preferencesName.
 */
fun Context.getDefaultPreferences(): SharedPreferences {
    return PreferenceManager.getDefaultSharedPreferences(this)
}

fun SharedPreferences.clear() {
    return commitEdit(getEditor().clear())
}

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    return commitEdit(getEditor().putBoolean(key, value))
}

fun SharedPreferences.putString(key: String?, value: String?) {
    return commitEdit(getEditor().putString(key, value))
}

private fun SharedPreferences.commitEdit(editor: SharedPreferences.Editor) {
    // apply does not exist before Gingerbread, so older versions fall back to the synchronous
    // commit.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
        editor.commit()
    } else {
        editor.apply()
    }
}

private fun SharedPreferences.getEditor(): SharedPreferences.Editor {
    return edit()
}
