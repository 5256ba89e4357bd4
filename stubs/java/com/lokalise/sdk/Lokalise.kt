// Stand-in for the Lokalise Android SDK (com.lokalise.android:sdk, not served by the registry):
// no over-the-air strings; it keeps the locale the app sets, and strings come from the app's own
// resources.
package com.lokalise.sdk

import android.content.Context
import java.util.Locale

object Lokalise {
    var locale: Locale = Locale.getDefault()
        private set

    fun setLocale(language: String, country: String, variant: String, context: Context) {
        locale = Locale(language, country, variant)
    }
}
