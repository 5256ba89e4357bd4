/*
 * Each getListener call reads the NTP clock once and returns a new NtpSync holding that reading's
 * acquisition time and time since last sync.
 */
package app.report2

import app.environment.NtpSync
import app.lifecycle2.ListenerProvider
import ntp.TimeSource2

class NtpTimestampProvider(
    private val ntpClock: TimeSource2
) : ListenerProvider {
    override fun getListener(): NtpSync {
        val source = ntpClock.now()
        return NtpSync().apply {
            dateAcquired = source.zonedDateTime.toOffsetDateTime()
            elapsed = source.durationSinceLastNTPSync
        }
    }
}
