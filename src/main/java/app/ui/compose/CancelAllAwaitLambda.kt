/*
 * Cancels tagged upload work, waits for that to finish, then re-enqueues the upload spawner.
 */
package app.ui.compose

import androidx.work.await
import com.zendaren.feature.sync.workers.UploadSpawnerWorker
import kotlinx.coroutines.flow.first

class CancelAllAwaitLambda(
    val owner: SyncStateViewModel,
) {
    suspend operator fun invoke() {
        owner.workManager.cancelAllWorkByTag(owner.TAG_UPLOAD_WORK).await()
        // Suspends until refreshSignal yields a value, and uses only the first one.
        val operation = owner.refreshSignal.first()
        UploadSpawnerWorker.enqueue(owner.workManager, operation, false)
    }
}
