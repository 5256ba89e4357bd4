/*
 * Publishes a SyncState flow that is recomputed whenever the certifications, the "upload"-tagged
 * work infos, the opt-in setting or connectivity emits. The opt-in value itself is ignored, but
 * its emissions still trigger recomputation, such as after CancelWorkCoroutine or
 * PruneWorkCoroutine flips it; both use the public workManager and settings.
 */
package app.cloudsync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.config.AppConfig
import app.connectivity.NetworkMonitor
import app.download.InteractionSettings
import app.flow.shareResult
import app.reports.PageRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class SyncViewModel(
    networkMonitor: NetworkMonitor,
    certificationRepository: PageRepository,
    val workManager: WorkManager,
    val settings: InteractionSettings
) : ViewModel() {

    internal val config = AppConfig

    /**
     * combine emits only after each of the four flows has emitted once, so the state computation
     * first runs only then.
     */
    val stateFlow: StateFlow<SyncState> =
        combine(
            certificationRepository.api(),
            workManager.getWorkInfosByTagLiveData("upload").asFlow(),
            settings.cloudSyncOptInFlow,
            NetworkStatusCollector(networkMonitor).asFlow()
        ) { certifications, workInfos, _, connectivity ->
            SyncStateComputation().invoke(
                certifications,
                workInfos,
                connectivity
            )
        }.shareResult(viewModelScope, SyncState.Synced)
}
