package ntp

import android.content.Context
import app.timesync.ClockDefaults
import app.timesync.KronosClock
import app.timesync.CachedTimeStore
import app.timesync.android.LocalClock
import app.timesync.android.NtpSyncedClock
import app.timesync.sntp.PacketFactory
import app.timesync.sntp.SntpClient
import app.timesync.sntp.SntpResponseCache
import app.timesync.sntp.SntpService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import network.HostResolver
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class NtpTimeProvider(val context: Context, val logger: Logger2): TimeSource2 {
    /**
     * Built on first use, so SharedPreferences and SNTP wiring are not touched during
     * construction.
     */
    val clock: Lazy<KronosClock> = lazy {
        val requestTimeoutMs = TimeUnit.SECONDS.toMillis(4)
        val ntpHosts = ClockDefaults.ntpHosts
        val minSyncIntervalMs = ClockDefaults.minSyncIntervalMs
        val cacheExpiryMs = ClockDefaults.cacheExpiryMs
        val maxResponseTimeMs = ClockDefaults.maxResponseTimeMs
        val localClock = LocalClock()
        val timeStore = CachedTimeStore(
            context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        )
        // The NTP clock wraps this local clock, so a clock that is already a KronosClock is
        // rejected.
        if ((localClock as Any) is KronosClock) {
            throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
        }
        val sntpClient = SntpClient(localClock, HostResolver(), PacketFactory())
        val responseCache = SntpResponseCache(timeStore, localClock)
        val sntpService = SntpService(
            sntpClient,
            localClock,
            responseCache,
            ntpHosts,
            minSyncIntervalMs,
            requestTimeoutMs,
            cacheExpiryMs,
            maxResponseTimeMs
        )
        NtpSyncedClock(sntpService, localClock)
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; the loop runs until the
     * scope is cancelled.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    var syncJob: Job? = null

    init {
        // syncJob is still null here, and null != false holds, so the loop always starts.
        if (syncJob?.isActive != false) {
            syncJob = scope.launch {
                while (isActive) {
                    withContext(Dispatchers.Default) {
                        // This first touch of clock.value builds the lazy clock on a background
                        // thread; the sync flag is only used for logging.
                        val synced = clock.value.isSynced()
                        logger.trace("NTP Clock Synced: ${clock.value.getCurrentTime()}")
                        synced
                    }

                    // Polls every 5000 ms, that is every 5 seconds.
                    delay(5000)
                }
            }
        }
    }

    override fun now(): NTPDateTime {
        // If the loop has not built the clock yet, this call builds it on the caller's thread.
        val kDateTime = clock.value.getCurrentTime()
        // Epoch millis are shown in the device's current zone.
        val dateTime = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(kDateTime.millis),
            ZoneId.systemDefault()
        )
        val duration = kDateTime.elapsedSinceSync?.let { Duration.ofMillis(it) }

        return NTPDateTime(dateTime, duration)
    }
}
