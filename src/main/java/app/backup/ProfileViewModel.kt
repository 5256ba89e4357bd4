/*
 * Builds the profile screen state by combining eight flows (backup status, user, app URLs, current
 * workspace, cloud sync opt-in, custom workspace count, credits and subscription) into one
 * ProfileViewState for each combined emission. Incoming ProfileEvent actions go to
 * ProfileEventHandler, which drives backupHandler. ProfileContent reads the resulting state, and
 * its backup chips and status section send events back here.
 */
package app.backup

import analytics.Analytics
import app.account.model.computeAvailable
import app.banner.AppConfigSource
import app.banner.BannerAction
import app.build.BuildType
import app.config.AppConfig
import app.download.InteractionSettings
import app.flow.combineEight
import app.flow.dataOrThrow
import app.flow.orNull
import app.flow.successOrNull
import app.mvi.StateStore
import app.mvi.StoreEvent
import app.network5.ChatService
import app.repository.CacheStore
import app.repository.RemoteDataSource
import app.repository.SessionRepository
import app.workspace.WorkspaceModel
import app.workspace.isPersonal
import backup.BackupHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileViewModel(
    private val appConfigManager: AppConfigSource,
    private val profileService: InteractionSettings,
    private val workspaceDataSource: ChatService,
    private val userDataSource: SessionRepository,
    private val userCreditsDataSource: RemoteDataSource,
    private val userSubscriptionDataSource: CacheStore,
    private val featureFlags: BuildType,
    internal val analytics: Analytics,
    internal val backupHandler: BackupHandler
) : StateStore<ProfileViewState, StoreEvent, ProfileEvent>(ProfileViewState()) {

    /**
     * The combiner reads this on every emission to decide the purchase and affiliation flags.
     */
    internal val buildConfig: AppConfig = AppConfig


    init {
        // A new ProfileEventHandler is built for each action and handled at once, with the view
        // model passed in for its scope and backupHandler.
        handleActions {
            ProfileEventHandler(it as ProfileEvent, this).handle()
        }
    }

    override fun onError(error: Throwable): ProfileViewState? = null

    override fun observeState(forceNetwork: Boolean): Flow<ProfileViewState> {
        val backupFlow = backupHandler.backupFlow
        // The user source is always observed with false, so forceNetwork reaches only the
        // workspace count, credits and subscription sources.
        val userFlow = userDataSource.observeState(false).successOrNull()
        val appUrlsFlow = appConfigManager.appUrlsFlow.orNull()
        val workspaceFlow = workspaceDataSource.getState().dataOrThrow()
        val cloudSyncFlow = profileService.cloudSyncOptInFlow.orNull()
        val workspaceCountFlow = WorkspaceCountFlow(workspaceDataSource.observeState(forceNetwork).successOrNull())
        val creditsFlow = userCreditsDataSource.flowFor(forceNetwork).successOrNull()
        val subscriptionFlow = userSubscriptionDataSource.observeCache(forceNetwork).successOrNull()
        // The lambda treats user, appUrls, credits and subscription as possibly null but reads
        // workspace directly.
        return combineEight(
            backupFlow,
            userFlow,
            appUrlsFlow,
            workspaceFlow,
            cloudSyncFlow,
            workspaceCountFlow,
            creditsFlow,
            subscriptionFlow,
        ) { backupStatus, user, appUrls, workspace, cloudSyncOptedIn, workspacesCount, credits, subscription ->
            val personal = workspace.isPersonal
            // Needs a personal workspace and a defaultOptions other than IgnoreAction; for
            // example, personal with IgnoreAction gives false.
            val showPurchaseButton = !(buildConfig.defaultOptions == BannerAction.IgnoreAction) && personal
            val affiliationEnabled = buildConfig.enabled && personal
            // A count of 0 hides the count even on an official build.
            val showWorkspacesCount = workspacesCount > 0 && featureFlags.isOfficial
            // Credits are computed only when both credits and subscription are present; if either
            // is null, availableCredits is null and the wallet card shows its retry state.
            val availableCredits = if (credits != null && subscription != null) {
                credits.computeAvailable(subscription)
            } else null
            // Wallet and cloud sync button share the personal flag, so a non-personal workspace
            // hides the wallet and disables the status row.
            ProfileViewState(
                user = user?.let {
                    ProfileViewState.User(
                        id = it.id,
                        displayName = it.fullName,
                        email = it.email
                    )
                },
                availableCredits = availableCredits,
                faqUrl = appUrls?.faq,
                cloudSyncOptedIn = cloudSyncOptedIn,
                backupStatus = backupStatus,
                workspacesCount = workspacesCount,
                showWorkspacesCount = showWorkspacesCount,
                showPurchaseButton = showPurchaseButton,
                affiliationEnabled = affiliationEnabled,
                showWallet = personal,
                showCloudSyncButton = personal,
            )
        }
    }

    // Maps the workspace list to the number of custom workspaces, 0 when the list is missing
    private class WorkspaceCountCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<List<WorkspaceModel>?> {
        override suspend fun emit(value: List<WorkspaceModel>?) {
            // Only Custom entries are counted; a list of three entries with two Custom emits 2.
            val count = value?.count { it is WorkspaceModel.Custom } ?: 0
            downstream.emit(count)
        }
    }

    private class WorkspaceCountFlow(
        private val source: Flow<List<WorkspaceModel>?>
    ) : Flow<Int> {
        /**
         * Each collect starts a fresh collection of source and wraps the downstream collector, so
         * every list upstream becomes exactly one count downstream.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(WorkspaceCountCollector(collector))
        }
    }
}
