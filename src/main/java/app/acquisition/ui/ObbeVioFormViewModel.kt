/*
 * Builds the form's screen state by merging seven sources into one StateFlow. These are a one-shot
 * workflow fetch, the draft store's form, location and settings flows, the search query, policy
 * events and workspace state. Both shared flows use SharingStarted.Lazily, so nothing upstream
 * runs until formState is first collected. After that, they stay active for viewModelScope's
 * lifetime. The constructor also dispatches a SummaryPage event once per instance.
 */
package app.acquisition.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.canReportCertification
import analytics.Analytics
import app.draft.DraftRepository
import app.flow.asSuccessFlow
import app.flow.combineSeven
import fenlelia.FlowAction
import fenlelia.FlowHandler
import app.net.result.getOrThrow
import app.network5.ChatService
import app.repository.SyncSource
import retry.retryWithBackoff
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.video.source.VideoSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ObbeVioFormViewModel(
    val obbeVioId: String,
    val formDataStore: DraftRepository,
    val pathsResolver: PathResolver,
    val relativePathGenerator: DirectoryResolver,
    val analytics: Analytics,
    fenleLia: FlowHandler,
    policiesDataSource: SyncSource,
    workspaceDataSource: ChatService,
    obbeVioDataSource: VideoSource,
) : ViewModel() {

    /**
     * Seeded from the draft store's title, or an empty string when that is null. Each new value
     * written here is passed to combineSeven as the search query.
     */
    val query = MutableStateFlow(formDataStore.titleState.value ?: "")
    /**
     * Nullable and starts as null until the first combined state is produced. It is assigned only
     * in init.
     */
    val formState: StateFlow<ObbeVioSettingsViewState?>

    init {
        // Sent during construction, before any of the flows below are collected.
        fenleLia.dispatchDefaultEvent(FlowAction.SummaryPage)
        // A cold flow: getByToken(obbeVioId, false) runs when formState is first collected.
        // retryWithBackoff wraps it, and getOrThrow turns a failed result into an exception.
        val policyWorkflow = flow {
            emit(retryWithBackoff { obbeVioDataSource.getByToken(obbeVioId, false).getOrThrow() })
        }
        // Shared as a StateFlow whose first value is null, so the policy seen by the combine
        // lambda stays null until policy events produce one.
        val policies = policiesDataSource.events()
            .asSuccessFlow()
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
        // The lambda ignores the draft form value itself and builds the view state from the other
        // six inputs.
        formState = combineSeven(
            policyWorkflow,
            formDataStore.formDataStore.asStateFlow(),
            formDataStore.locationFlow,
            formDataStore.settingsFlow,
            query,
            policies,
            workspaceDataSource.getState(),
        ) { workflow, _, location, settings, searchQuery, policy, workspaceState ->
            val token = workspaceState?.token
            // The location flag is true only when a location with a non-null value is present. The
            // last argument is true when there is no workspace token. Otherwise it is the policy's
            // canReportCertification result, or null while policies are still null (token "t" with
            // policy null gives null).
            ObbeVioSettingsViewState(
                workflow,
                location?.value != null,
                searchQuery,
                settings,
                if (token == null) true else policy?.canReportCertification(token),
            )
        }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
    }
}
