// Stand-in for the Lokalise Android SDK (com.lokalise.android:sdk, not served by the registry):
// the wrapped context serves the app's own resources unchanged.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper

class LokaliseContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context): ContextWrapper = LokaliseContextWrapper(context)
    }
}
