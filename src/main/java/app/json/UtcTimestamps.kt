package app.json

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Helper utilities for generating UTC timestamps */
class UtcTimestamps
{
    companion object
    {
        /** Allows concurrent access to a thread-local storage of SimpleDateFormat instances. SimpleDateFormat is not thread-safe */
        private val formatters = object : ThreadLocal<SimpleDateFormat>()
        {
            // Each thread gets its own formatter on its first get().
            override fun initialValue(): SimpleDateFormat
            {
                // With the zone fixed to UTC, "zzz" prints "UTC"; nowIso8601 swaps it for "Z", so
                // ".123UTC" ends as ".123Z".
                return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSzzz", Locale.ROOT).apply()
                {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
        }

        /** Gets the current UTC time as an ISO 8601 timestamp. */
        fun nowIso8601(): String
        {
            val date = Date()
            return formatters.get().format(date).replace(oldValue = "UTC", newValue = "Z")
        }
    }
}
