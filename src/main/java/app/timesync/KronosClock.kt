/*
 * Returns the current time from a cached time sync when one exists, and from the device wall clock
 * otherwise. It reads the cached time, elapsed realtime and offset from preferences. It drops the
 * cache when the wall clock has moved relative to boot. It queues a SyncTask when the cache is
 * missing or old and the sync interval has passed.
 */
package app.timesync

import android.os.SystemClock

import app.kronos.CachedTime
import app.kronos.KronosCore
import app.kronos.SyncTask
import app.timesource.TimeResult
import app.timesource.TimeSource2

import kotlin.math.abs

internal class KronosClock(
    private val syncState: KronosCore,
    clock: DeviceClock,
) : TimeSource2 {
    override fun getCurrentTime(): TimeResult {
        var result: TimeResult? = null

        val syncState = syncState
        syncState.updateState()

        val cache = syncState.store
        val prefs = cache.timeStore.prefs
        val currentTime = prefs.getLong("com.lyft.kronos.cached_current_time", 0L)
        val elapsedTime = prefs.getLong("com.lyft.kronos.cached_elapsed_time", 0L)
        val offset = prefs.getLong("com.lyft.kronos.cached_offset", 0L)

        // A stored elapsed time of 0 means nothing was cached, so the default values count as no
        // cache.
        var cached = if (elapsedTime == 0L) null else CachedTime(currentTime, elapsedTime, offset, cache.clock)

        if (syncState.state.get() == KronosCore.SyncState.IDLE) {
            if (cached != null) {
                // Both sides estimate wall time at boot: a cached 10_000 at elapsed 2_000 gives
                // 8_000, which matches a current 15_000 at elapsed 7_000.
                val storedTime = cached.currentTime - cached.elapsedTime
                val actualTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()

                // Device clock changed since the cached sync, so the cached value is no longer valid
                if (abs(storedTime - actualTime) >= 1_000) {
                    synchronized(cache) {
                        // Clears every key in these preferences, not just the three read above.
                        cache.timeStore.prefs.edit().clear().apply()
                    }
                    cached = null
                }
            }
        }

        val syncInterval = syncState.syncInterval

        if (cached == null) {
            if (SystemClock.elapsedRealtime() - syncState.lastSyncAttempt.get() >= syncInterval) {
                syncState.updateState()

                if (syncState.state.get() != KronosCore.SyncState.SYNCING) {
                    syncState.executor.submit(SyncTask(syncState))
                }
            }
        } else {
            val elapsed = SystemClock.elapsedRealtime() - cached.elapsedTime

            // A cache younger than minCacheAge never triggers a resync, even when the interval has
            // passed.
            if (elapsed >= syncState.minCacheAge) {
                if (SystemClock.elapsedRealtime() - syncState.lastSyncAttempt.get() >= syncInterval) {
                    syncState.updateState()

                    if (syncState.state.get() != KronosCore.SyncState.SYNCING) {
                        syncState.executor.submit(SyncTask(syncState))
                    }
                }
            }

            // A cached 1_000_000 at elapsed 5_000 with offset 200, read at elapsed 8_000, gives
            // 1_003_200 and age 3_000.
            result = TimeResult(
                cached.currentTime + cached.offset + (SystemClock.elapsedRealtime() - cached.elapsedTime),
                elapsed
            )
        }

        // Without a cache, the wall clock is returned with a null age.
        return result ?: TimeResult(System.currentTimeMillis(), null)

    }

    override val isSynced: Boolean
        get() = syncState.isSynced
}
