/*
 * Property delegate that reads and writes one SharedPreferences key, fetching the preferences from
 * the provider on every access; reads go through getPreferenceValue, where the default's type
 * picks the getter.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * T must be Boolean, Int, Long, Float or String; any other type, or a null value, throws
 * IllegalArgumentException.
 */
class PreferenceDelegate<T>(
    private val preferencesProvider: () -> SharedPreferences,
    private val key: String,
    private val defaultValue: T,
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        PreferenceUtils.getPreferenceValue(preferencesProvider(), key, defaultValue)

    /**
     * Stores [value] under [key] with the editor method matching its type.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // An unsupported type throws before apply is reached, so nothing is written.
        preferencesProvider().edit().run {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException()
            }
        }.apply()
    }
}
