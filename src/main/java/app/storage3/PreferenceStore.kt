/*
 * Subclasses name a private SharedPreferences file. Writes are committed synchronously, and reads
 * fall back to the caller's default.
 */
package app.storage3

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores simple boolean values in SharedPreferences.
 */
abstract class PreferenceStore(context: Context) {
    /**
     * Lazy, so getPreferencesName is first called on the first read or write, after the subclass
     * has been constructed.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
    }

    abstract fun getPreferencesName(): String

    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getBoolean2(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }
}
