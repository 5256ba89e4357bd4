/*
 * Wraps a SharedPreferences instance, exposed as the public prefs property.
 */
package app.timesync

import android.content.SharedPreferences

internal class CachedTimeStore(
    val prefs: SharedPreferences,
)
