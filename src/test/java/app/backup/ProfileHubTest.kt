package app.backup

import accountpolicy.CreditsRepository
import accountpolicy.SubscriptionRepository
import accountpolicy.UserRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.banner.AppConfigRepository
import app.cloudsync.SyncViewModel
import app.config.remote.RemoteConfigRepository
import app.connectivity.NetworkMonitor
import app.download.InteractionSettings
import app.mapping.ObbeVioRepository
import app.network.ContentRepository
import app.reports.ReportRepositoryImpl
import app.storage2.ContextFileLocator
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import auth.AuthModuleProvider
import backup.BackupRepositoryImpl
import com.google.common.collect.ImmutableSet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendaren.core.database.db.AppDatabase
import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import logging.AndroidLogSink
import logging.MultiLogger
import ntp.NTPDateTime
import ntp.TimeSource2
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.NoAnalytics
import testing.StandInScreenTest
import testing.viewModelOwner

/** The profile hub shows the signed-in user from the backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileHubTest : StandInScreenTest() {
    @Test
    fun showsTheSignedInUser() {
        // Signs in before any repository is built, so the repositories all read the signed-in user
        // from the start.
        standIn.signIn("anna")
        val context = RuntimeEnvironment.getApplication()
        // WorkManager.getInstance below needs the test WorkManager to be set up first.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val (api, auth) = standIn.api to standIn.authRepository
        // The workspace repository is set to the personal workspace before anything reads it.
        val workspaces = WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) }
        val settings = InteractionSettings(context, auth)
        val (obbeVios, contents) = ObbeVioRepository(api, auth, "ZendaRen") to ContentRepository(api, auth)
        // The backup and report repositories share this database's certification DAO.
        val dao = AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao
        val analytics = NoAnalytics
        val backups = BackupRepositoryImpl(context, obbeVios, dao, auth, ContextFileLocator(context), contents, workspaces, OkHttpClient(),
            MultiLogger(ImmutableSet.of(AndroidLogSink())), WorkManager.getInstance(context), Json.Default, AuthModuleProvider.buildType)
        val profile = ProfileViewModel(AppConfigRepository(Json.Default, RemoteConfigRepository(FirebaseRemoteConfig.getInstance())), settings,
            workspaces, UserRepository(api, auth), CreditsRepository(api, auth), SubscriptionRepository(api, auth), AuthModuleProvider.buildType,
            analytics, backups)
        // A time source that reads the device clock instead of a network time source.
        val clock = object : TimeSource2 { override fun now() = NTPDateTime(ZonedDateTime.now(), null) }
        val pages = ReportRepositoryImpl(obbeVios, contents, workspaces, clock, dao, OkHttpClient(), ContextFileLocator(context), auth)
        val sync = SyncViewModel(NetworkMonitor(context), pages, WorkManager.getInstance(context), settings)
        compose.setContent {
            // All seven navigation callbacks do nothing, because only the rendered content is
            // checked.
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(profile, sync)) { ScreenContent({}, {}, {}, {}, {}, {}, {}) }
        }
        // The name appears once the profile view model has loaded the user's first name and
        // surname from the backend.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Anna Rossi").fetchSemanticsNodes().isNotEmpty() }
    }
}
