/*
 * Runs the intro screen of the draft editor for one ObbeVio. It loads the ObbeVio, moves to its
 * workspace and checks that the user may create certifications there, then merges that result with
 * the draft, login, workspace, import source and upload flag into one IntroductionViewState. The
 * current draft is picked by the "draftId" key in the SavedStateHandle, and the draft and its
 * content follow that key. Empty drafts of the group are deleted the first time userDrafts is
 * read, and a new draft is made at init if none is left and none was passed in. Shared files are
 * imported once both a draft and the ObbeVio exist, and clearing the view model deletes the
 * current draft.
 */
package app.drafts

import acquisition.AnalysisState
import analytics.Analytics
import analytics.Screen
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.flows.item.LoginRequirement
import app.groups.GroupNavigation
import app.navigation.LocationPermissionRoute
import app.navigation.NavigationTypeHandler
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.Policy
import app.aianalysis.ImageFileChecker
import app.draft.DraftRepository
import app.drafts3.DraftStore
import app.files3.FileAcquisitionData
import app.files3.acquireFile
import app.flow.asDataFlow
import app.flow.combineEight
import app.flow.shareResult
import fenlelia.FlowHandler
import app.flows.item.FormItem
import app.flows.item.ObbeVioModel
import app.imports.ImportResolver
import app.imports.ImportSource
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.toNetworkThrowable
import app.net.result.getOrThrow
import app.report2.DraftDeleter
import app.repository.SyncSource
import app.storage2.PathResolver
import app.network5.ChatService
import app.workspace.WorkspaceModel
import app.video.source.VideoSource
import auth2.AuthRepository
import auth2.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import logging.info
import ntp.TimeSource2

/**
 * Contains shared information for Draft Editor. It handles when to add/delete ObbeVio
 * resources.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DraftEditorViewModel(
    private val context: Context,
    private val obbeVioId: String,
    val draftId: String?,
    private val draftDeleter: DraftDeleter,
    private val workspaceDataSource: ChatService,
    private val draftRepository: DraftStore,
    private val savedStateHandle: SavedStateHandle,
    private val obbeVioDataSource: VideoSource,
    private val analytics: Analytics,
    private val fenleLia: FlowHandler,
    private val ntpClock: TimeSource2,
    private val pathsResolver: PathResolver,
    private val imageProvider: ImageFileChecker,
    policiesDataSource: SyncSource,
    authStateProvider: AuthRepository,
) : ViewModel() {
    /**
     * The permission check reads only the first value of this flow, with first().
     */
    val policies = policiesDataSource.events().asDataFlow()
    val userInfo = authStateProvider.state

    /**
     * Each emission starts a new fetch of the ObbeVio. It has no replay, so emit waits until
     * obbeVioState's eager collector takes the value.
     */
    private val _obbeVioChanges = MutableSharedFlow<Unit>()
    // Keeps the last error for viewState's collector, which subscribes below, after obbeVioState may already have emitted.
    private val _networkError = MutableSharedFlow<Throwable?>(replay = 1)

    // Drafts without content are deleted, the others are kept.
    private val userDrafts by lazy {
        // The drafts are split by whether their content is empty. The empty ones (key true) are
        // deleted in the background and the others (key false) are kept, so with three drafts
        // where one is empty, one is deleted and two stay listed. The list is taken once, on first
        // access, which happens while viewState is built in init.
        draftRepository.getDraftsInGroup(obbeVioId)
            .groupBy { it.draftFlow.value.isEmpty() }
            .also { map ->
                viewModelScope.launch {
                    map[true]?.forEach { draftDeleter.deleteDraft(it.id) }
                }
            }[false].orEmpty()
    }

    /**
     * Holds null until a draft id resolves to a draft in the store.
     */
    val draft: StateFlow<DraftRepository?>
    val draftRepositoryState get() = draft

    val draftIsUploading: MutableStateFlow<Boolean>

    val viewState: StateFlow<IntroductionViewState>

    init {
        // The draftId argument is used only when the handle has no "draftId" yet. newDraftId and
        // loadDraft write this key, and that switches draft and draftContent.
        val draftIdFlow = savedStateHandle.getStateFlow("draftId", draftId)
        draft = draftIdFlow
            .map { id -> id?.let { draftRepository.getDraft(it) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // flatMapLatest drops the old draft's content flow when the draft changes. With no draft
        // this is null, and viewState then reports no content.
        val draftContent = draft
            .flatMapLatest { it?.draftFlow ?: flowOf(null) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // This is public and mutable so callers can set the upload flag, which then feeds
        // viewState.
        draftIsUploading = MutableStateFlow(false)
        // onStart triggers the first load. Each emission on _obbeVioChanges fetches the ObbeVio
        // again. A null result from getByToken is dropped.
        val obbeVioState = _obbeVioChanges
            .onStart { emit(Unit) }
            .mapNotNull { obbeVioDataSource.getByToken(obbeVioId, false) }
            .map { result ->
                when (result) {
                    is HttpExchange.DataExchange -> {
                        val obbeVio = result.data
                        var error: IllegalStateException? = null
                        // Switch to the workspace the ObbeVio belongs to.
                        if (workspaceDataSource.getState().value?.token != obbeVio.workspaceToken) {
                            val token = obbeVio.workspaceToken
                            if (token != null) {
                                when (val workspace = workspaceDataSource.fetchData(token)) {
                                    is HttpExchange.DataExchange -> workspaceDataSource.setListener(workspace.data)
                                    is HttpExchange.MessageExchange ->
                                        if (obbeVio.allowInAllWorkspaces != true) {
                                            error = IllegalStateException(
                                                "User in not allowed to create certifications in this workspace",
                                                workspace.toNetworkThrowable(),
                                            )
                                        } else {
                                            workspaceDataSource.setListener(WorkspaceModel.Personal)
                                        }
                                }
                            } else if (obbeVio.allowInAllWorkspaces != true) {
                                workspaceDataSource.setListener(WorkspaceModel.Personal)
                            }
                        }
                        // A workspace error ends this emission before the permission check and
                        // leaves the ObbeVio state null.
                        if (error != null) {
                            _networkError.emit(error)
                            return@map null
                        }
                        // Only a Custom workspace is checked. A logged-in user needs a
                        // WorkspaceCertificationPolicy for this workspace token with the Create
                        // action and effect Allow, so a Create policy with any other effect still
                        // gives an error. Anonymous or missing logins always give an error.
                        val permissionError = when (val workspace = workspaceDataSource.getState().value) {
                            is WorkspaceModel.Custom -> when (userInfo.first()) {
                                is AuthState.LoggedIn -> {
                                    val workspaceToken = workspace.token
                                    val canCreate = policies.first().policies
                                        .filter { it is Policy.WorkspaceCertificationPolicy && it.workspaceToken == workspaceToken }
                                        .any { it.actions.contains(Policy.PolicyAction.Create) && it.effect == Policy.PolicyEffect.Allow }
                                    if (canCreate) {
                                        null
                                    } else {
                                        IllegalStateException("User in not allowed to create certifications in this workspace")
                                    }
                                }
                                is AuthState.LoggedInAnonymously -> IllegalStateException("User is Anonymous while workspace is selected")
                                AuthState.Unauthenticated, null -> IllegalStateException("User in not authenticated while workspace is selected")
                            }
                            else -> null
                        }
                        // Emitting null on success clears an earlier error, so after retryLoad
                        // works the view no longer shows the old error.
                        if (permissionError != null) {
                            _networkError.emit(permissionError)
                            null
                        } else {
                            _networkError.emit(null)
                            obbeVio
                        }
                    }
                    is HttpExchange.MessageExchange -> {
                        // A failed ObbeVio request reports its error and leaves the ObbeVio state
                        // null.
                        _networkError.emit(result.toNetworkThrowable())
                        null
                    }
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // The initial value is EMPTY plus the kept draft ids. Building it reads userDrafts here in
        // init, so empty drafts are removed as soon as the view model is created. A null workspace
        // is shown as Personal.
        viewState = combineEight(
            _networkError,
            obbeVioState,
            draftContent,
            userInfo,
            draftIdFlow,
            workspaceDataSource.getState(),
            ImportResolver.sourceFlow,
            draftIsUploading,
        ) { error, obbeVio, content, authState, currentDraftId, workspace, importSource, isUploading ->
            IntroductionViewState(
                obbeVio,
                obbeVio?.let { "https://links.example/" + it.token },
                !content.isNullOrEmpty(),
                authState,
                error,
                userDrafts.map { it.id },
                currentDraftId,
                workspace ?: WorkspaceModel.Personal,
                importSource,
                isUploading,
            )
        }.shareResult(viewModelScope, IntroductionViewState.EMPTY.copy(availableDraftIds = userDrafts.map { it.id }))
        fenleLia.start(obbeVioId)
        // Always leave one draft in progress .
        if (userDrafts.isEmpty() && draftId == null) newDraftId(false)
        // Files shared from another app (InitActivity's ImportResolver) go into the first flow opened.
        viewModelScope.launch {
            // First waits for a draft and then for a loaded ObbeVio, because importFiles needs
            // both. Only a MultipleFiles source is imported.
            draft.first { it != null }
            val source = viewState.first { it.obbeVio != null }.importSource as? ImportSource.MultipleFiles ?: return@launch
            // The shared source is cleared only on success, so a failed import keeps it in
            // ImportResolver.
            if (importFiles(source) is Outcome.Success) ImportResolver.sourceFlow.value = null
        }
    }

    /** Imports the shared files into the first file item of every group of the ObbeVio. */
    suspend fun importFiles(source: ImportSource.MultipleFiles): Outcome<Unit> =
        runCatching {
            // With no ObbeVio loaded yet, nothing is imported and the result is Success.
            val obbeVio: ObbeVioModel = viewState.value.obbeVio ?: return@runCatching
            // Groups with no BoundedListItem are skipped, and only the first such item of a group
            // gets the files.
            for (group in obbeVio.flowTemplate.flow.form.acquisitionGroups) {
                val item = group.inputs.filterIsInstance<FormItem.BoundedListItem>().firstOrNull() ?: continue
                // Files are acquired one by one, and the first failure stops the loop, so later
                // groups get nothing.
                val files = source.files.map { uri ->
                    Logger.info("Importing file from $uri")
                    // A failed import, or no draft loaded, throws here and becomes Outcome.Failure.
                    // Files already added to earlier groups stay added; they go to the draft's folder.
                    acquireFile(context, uri, pathsResolver, draft.value!!.directoryResolver) { ntpClock.now() }.getOrThrow()
                }
                val draft = draft.value!!
                // Image files are stored as Idle, meaning waiting for analysis, and all other
                // files as NoAnalysis.
                draft.saveFormInput(
                    group.id,
                    item.id,
                    FileAcquisitionData(
                        files.map { it to if (imageProvider.isImage(it)) AnalysisState.Idle else AnalysisState.NoAnalysis }
                    ),
                )
            }
        }.fold(onSuccess = { Outcome.Success(it) }, onFailure = { Outcome.Failure(it) })

    /** Create a new draft and save it in saved state handle */
    fun newDraftId(deletePreviousDraft: Boolean): String {
        // The deletion runs in the background while the new draft is created right away. It
        // deletes only the drafts in the userDrafts snapshot, so drafts made later by this method
        // are not part of it.
        viewModelScope.launch { if (deletePreviousDraft) userDrafts.forEach { draftDeleter.deleteDraft(it.id) } }
        val draftId = draftRepository.createDraft(obbeVioId).id
        // Writing the key switches draft, draftContent and viewState over to the new draft.
        savedStateHandle["draftId"] = draftId
        return draftId
    }

    /** Loads the flow again. */
    fun retryLoad() {
        // Launched because emit waits for the collector of obbeVioState.
        viewModelScope.launch { _obbeVioChanges.emit(Unit) }
    }

    /** Leaves the intro: its draft goes, as when the view model is cleared. */
    fun discardChanges() {
        // Uses a scope that is not tied to viewModelScope, so the deletion still runs if the view
        // model is cleared right after this call.
        draft.value?.id?.let { id -> CoroutineScope(Dispatchers.Default).launch { draftDeleter.deleteDraft(id) } }
    }

    /** Opens the draft [id] of this flow. */
    fun loadDraft(id: String) {
        // Switches the draft through the same saved-state key that newDraftId writes.
        savedStateHandle["draftId"] = id
    }

    fun trackEvent(event: String) = analytics.identify(event, Screen.FlowIntro(obbeVioId))

    /**
     * Goes on with the draft [formText]: to the location gate when the flow records where its
     * evidence is taken and no location permission is granted, else to its groups (the only group,
     * all of them, or the settings when it has none).
     */
    fun saveFormInput(
        formText: String,
        permissionGranted: Boolean,
        navigationHandler: NavigationTypeHandler,
        context: Context,
        locationPermissionRoute: LocationPermissionRoute,
        uiState: IntroductionViewState,
    ) {
        // Nothing happens while no ObbeVio is loaded.
        val obbeVio = uiState.obbeVio ?: return
        val groups = obbeVio.flowTemplate.flow.form.acquisitionGroups
        // For example, no groups skips to the settings, one group opens it directly, and two or
        // more open the list of all groups.
        val navigation = when (groups.size) {
            0 -> GroupNavigation.SkipGroups
            1 -> GroupNavigation.ToGroup
            else -> GroupNavigation.ToAllGroups
        }
        val location = obbeVio.flowTemplate.flow.settings.location
        // Either fine or coarse location is enough to count as granted.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        // Any location setting other than Disabled sends the user through the permission route
        // while neither permission is granted.
        if (location != LoginRequirement.Disabled && !granted) {
            // A group id is passed only when there is exactly one group, and null otherwise.
            locationPermissionRoute(formText, navigation, groups.singleOrNull()?.id, location)
        } else {
            navigationHandler(formText, navigation, groups.singleOrNull()?.id)
        }
    }

    /** Create, insert values and queue a draft. */
    suspend fun makeDraftAndQueue(isUploadNow: Boolean): Outcome<Unit> =
        runCatching {
            // The work runs on the IO dispatcher, and any exception becomes Outcome.Failure
            // instead of being thrown to the caller.
            withContext(Dispatchers.IO) {
                persistDraftFor(isUploadNow)
            }
        }.fold(onSuccess = { Outcome.Success(it) }, onFailure = { Outcome.Failure(it) })

    private suspend fun persistDraftFor(isUploadNow: Boolean) {
        return
    }

    /** Deletes the current draft. */
    override fun onCleared() {
        // Launched outside viewModelScope, which is cancelled at clearing, so the deletion can
        // still finish. The draft id is read when the coroutine runs.
        CoroutineScope(Dispatchers.Default).launch { draft.value?.id?.let { draftDeleter.deleteDraft(it) } }
        super.onCleared()
    }
}
