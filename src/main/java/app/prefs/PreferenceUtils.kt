package app.prefs

import android.content.SharedPreferences

internal object PreferenceUtils {

    /**
     * Reads [key] with the getter matching the type of [_default], which is also the fallback value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getPreferenceValue(
        sharedPreferences: SharedPreferences,
        key: String,
        @Suppress("PropertyName") _default: T,
    ): T {
        // The runtime type of _default picks the getter, so a null default throws; a value stored
        // under key with a different type makes the getter throw ClassCastException.
        return when (_default) {
            is Boolean -> sharedPreferences.getBoolean(key, _default)
            is Int -> sharedPreferences.getInt(key, _default)
            is Long -> sharedPreferences.getLong(key, _default)
            is Float -> sharedPreferences.getFloat(key, _default)
            is String -> sharedPreferences.getString(key, _default)
            else -> throw IllegalArgumentException()
        } as T
    }
}
