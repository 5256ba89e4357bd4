package app.logging

import com.segment.analytics.kotlin.core.Analytics

fun Analytics.Companion.dispatch(message: String, kind: LogLevel2) {
    val target = Analytics.h
    // The timestamp is taken here, even for a debug message that is then dropped.
    val logMessage = LogMessage(kind, message)

    // Debug messages are written only while debug logging is enabled
    when (kind) {
        LogLevel2.DEBUG -> if (Analytics.g) target.write(logMessage)
        else -> target.write(logMessage)
    }
}
