package app.navigation

import M3.g_2
import M3.w_2
import N3.P_2
import com.zendaren.android.ZendaRenApplication

/**
 * Cancels and re-enqueues the given work request every time the
 * interaction settings flow emits `true`.
 */
internal class CancelReenqueueCollector(
    private val application: ZendaRenApplication,
    private val request: w_2
) {

    suspend fun collect() {
        // Runs until the flow completes. Only true values act, re-enqueuing under the
        // cancel-and-reenqueue policy; false does nothing.
        application.interactionSettings.cloudSyncJob.collect { enabled ->
            if (enabled) {
                P_2.j(application)
                    .i(g_2.CANCEL_AND_REENQUEUE, request)
            }
        }
    }
}
