package app.navigation

import androidx.work.PeriodicWorkRequestBuilder
import app.download.InteractionSettings
import com.zendaren.feature.sync.workers.UploadSpawnerWorker
import java.util.concurrent.TimeUnit

/** The cloud sync opt-in, as CancelReenqueueCollector names it. */
internal val InteractionSettings.cloudSyncJob get() = cloudSyncOptInFlow

/**
 * The periodic cloud sync that CancelReenqueueCollector (re-)enqueues: once a day the spawner uploads
 * the certifications not yet backed up, a day after the user opts in. Tagged "upload", so opting out
 * (CancelWorkCoroutine) cancels it with the rest of the upload work.
 */
internal fun cloudSyncRequest() = PeriodicWorkRequestBuilder<UploadSpawnerWorker>(1, TimeUnit.DAYS)
    .setInitialDelay(1, TimeUnit.DAYS)
    .addTag("upload")
    .build()
