package N3

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * WorkManager under the names CancelReenqueueCollector calls: j = getInstance, i = enqueue the
 * periodic cloud sync as the unique work [CLOUD_SYNC_WORK].
 */
class P_2 private constructor(private val workManager: WorkManager) {
    fun i(policy: ExistingPeriodicWorkPolicy, request: PeriodicWorkRequest): Operation =
        workManager.enqueueUniquePeriodicWork(CLOUD_SYNC_WORK, policy, request)

    companion object {
        const val CLOUD_SYNC_WORK = "cloud_sync"

        fun j(context: Context) = P_2(WorkManager.getInstance(context))
    }
}
