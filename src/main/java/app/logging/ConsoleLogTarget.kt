/*
 * Prints each log message to standard output and, as a value provider, returns whatever zzoe.zzd()
 * yields.
 */
package app.logging

import content.ValueProvider

import com.google.android.gms.internal.measurement.zzoe

class ConsoleLogTarget : LogTarget, ValueProvider {
    override fun write(logMessage: LogMessage) {
        println("[Segment ${logMessage.kind} ${logMessage.message}")
    }

    override fun get(): Any = zzoe.zzd()
}
