/*
 * Writes each entry to Android logcat, picking the Log method by level and joining msg and extra
 * with a tab.
 */
package logging

import android.util.Log
import android.util.Log as crashlyticsLog

class AndroidLogSink() : LogSink {
    override fun log(type: TLoggerImplementationLevel, e: Throwable?, extra: String?, tag: String, msg: String?) {
        // Null parts become the text "null": msg null with extra "x" gives "null\tx".
        val msg2: String = msg + "\t" + extra

        when(type) {
            TLoggerImplementationLevel.ERROR -> crashlyticsLog.e(tag, msg2, e)
            TLoggerImplementationLevel.INFO -> Log.i(tag, msg2, e)
            TLoggerImplementationLevel.VERBOSE -> Log.v(tag, msg2, e)
            TLoggerImplementationLevel.DEBUG -> Log.d(tag, msg2, e)
            TLoggerImplementationLevel.WARNING -> crashlyticsLog.w(tag, msg2, e)
        }
    }
}
