/*
 * Supplies NTP-corrected current time through TimeSource2, backed by a Kronos clock that is built
 * lazily. Creating an instance launches a coroutine on a supervisor scope that calls sync on the
 * clock every five seconds for as long as the scope stays active. now() reads the clock's current
 * time and turns it into an NTPDateTime in the system default zone. It also includes how long ago
 * the last sync happened, when the clock reports that.
 */
package ntp

import android.content.Context
import com.lyft.kronos.DefaultParam as ClockDefaults
import com.lyft.kronos.KronosClock
import com.lyft.kronos.AndroidClockFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.trace
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class NtpTimeProvider(val context: Context, val logger: Logger2): TimeSource2 {
    /**
     * The clock is built on the first read of clock.value, from either the sync loop or now().
     * Lazy's default synchronized mode means concurrent first reads still build only one clock.
     */
    val clock: Lazy<KronosClock> = lazy {
        // Each NTP request may take 4 seconds (4000 ms), and every other timing value comes from
        // the library defaults.
        val requestTimeoutMs = TimeUnit.SECONDS.toMillis(4)
        // The system property zendaren.ntp.hosts (comma-separated, empty for none) replaces the library's pool.
        val ntpHosts = System.getProperty("zendaren.ntp.hosts")?.split(',')?.filter { it.isNotBlank() } ?: ClockDefaults.NTP_HOSTS
        val minSyncIntervalMs = ClockDefaults.MIN_WAIT_TIME_BETWEEN_SYNC_MS
        val cacheExpiryMs = ClockDefaults.CACHE_EXPIRATION_MS
        val maxResponseTimeMs = ClockDefaults.MAX_NTP_RESPONSE_TIME_MS
        // The library's factory keeps its cache in prefs "com.lyft.kronos.shared_preferences".
        AndroidClockFactory.createKronosClock(
            context,
            null,
            ntpHosts,
            requestTimeoutMs = requestTimeoutMs,
            minWaitTimeBetweenSyncMs = minSyncIntervalMs,
            cacheExpirationMs = cacheExpiryMs,
            maxNtpResponseTimeMs = maxResponseTimeMs,
        )
    }

    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    var syncJob: Job? = null

    init {
        // syncJob is still null during init, so null != false holds and the loop is launched once
        // per instance.
        if (syncJob?.isActive != false) {
            syncJob = scope.launch {
                while (isActive) {
                    withContext(Dispatchers.Default) {
                        // The value this block returns is not used by the loop. The trace line
                        // logs the clock's time after every attempt, whether or not the sync
                        // succeeded.
                        val synced = clock.value.sync()
                        logger.trace("NTP Clock Synced: ${clock.value.getCurrentTime()}")
                        synced
                    }

                    // The loop waits 5000 ms between attempts. delay is also a cancellation point,
                    // so cancelling the scope ends the loop either here or at the isActive check.
                    delay(5000)
                }
            }
        }
    }

    override fun now(): NTPDateTime {
        val kDateTime = clock.value.getCurrentTime()
        // posixTimeMs counts milliseconds since the epoch. The instant is placed in the device's
        // current default zone, so the same instant can print differently after a zone change.
        val dateTime = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(kDateTime.posixTimeMs),
            ZoneId.systemDefault()
        )
        // When the clock reports no elapsed time, the result keeps a null duration rather than
        // zero.
        val duration = kDateTime.timeSinceLastNtpSyncMs?.let { Duration.ofMillis(it) }

        return NTPDateTime(dateTime, duration)
    }
}
