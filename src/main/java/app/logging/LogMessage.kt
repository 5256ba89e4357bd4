/*
 * Pairs a log level and text with a timestamp taken at creation.
 */
package app.logging

import java.util.Date

data class LogMessage(
    val kind: LogLevel2,
    val message: String,
    val dateTime: Date = Date()
)
