// Stand-in for the Lokalise SDK (not served): its debug log, written to logcat.
package com.lokalise.sdk.utils

import android.util.Log

enum class LogType { LOKALISE_SQLITE }

object Logger {
    fun printDebug(type: LogType, message: String) {
        Log.d(type.name, message)
    }
}
