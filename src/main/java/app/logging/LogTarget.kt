/*
 * Contract for a destination that receives each log message to write.
 */
package app.logging

interface LogTarget {
    fun write(logMessage: LogMessage)
}
