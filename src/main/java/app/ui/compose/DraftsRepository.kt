/*
 * Turns a delete request into a one-off WorkManager job carrying the report id and the local-only
 * flag.
 */
package app.ui.compose

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.zendaren.feature.archive.workers.CertificationDeleteWorker

/** Schedules a certification's deletion (CertificationDeleteWorker), tagged "delete" and with its id. */
class DraftsRepository(private val workManager: WorkManager) {
    /**
     * Each call enqueues a new request, so repeating it for the same id queues a second worker.
     */
    fun store(reportId: String, onlyLocally: Boolean) {
        // Either tag lets the request be looked up through WorkManager.
        workManager.enqueue(
            OneTimeWorkRequestBuilder<CertificationDeleteWorker>()
                .setInputData(workDataOf(CertificationDeleteWorker.ARG_REPORT_ID to reportId, CertificationDeleteWorker.ARG_DELETE_ONLY_LOCALLY to onlyLocally))
                .addTag("delete").addTag(reportId).build()
        )
    }
}
