/*
 * Wraps SharedPreferences so that writes of long values and removals happen at once through
 * commit.
 */
package app.network2

import android.content.SharedPreferences

class PreferenceStore(val prefs: SharedPreferences) {
    /**
     * The value comes before the key, unlike getLong, and the result is commit's success flag.
     */
    fun putLong2(value: Long, key: String): Boolean {
        return prefs.edit().putLong(key, value).commit()
    }
    fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }
    fun remove(key: String) {
        prefs.edit().remove(key).commit()
    }
}
