package backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import app.acquisition2.CertificationEntity
import app.acquisition2.CertificationWithAttachments
import app.acquisition2.FileMetadataEntity
import app.acquisition2.ObbeVioSnapshotEntity
import app.auth.FirebaseAuthRepository
import app.credits.ProfileStandIn
import app.mapping.ObbeVioRepository
import app.network.ContentRepository
import app.storage2.ContextFileLocator
import app.workspace2.WorkspaceRepository
import auth.AuthModuleProvider
import com.zendaren.core.database.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import logging.Logger2
import network.models.ApiCertificationRequest
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The app backup: exported from the local database to a shared file, imported back through the backend, refused when unreadable. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val standIn = ProfileStandIn()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The certification DAO is used for seeding, by the repository and for the final checks, so
     * all three see the same rows.
     */
    private val dao = AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao
    /**
     * SupervisorJob keeps a failing backup task from cancelling the scope's other work; tasks run
     * on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Built after sign-in, so its auth repository starts from the signed-in user as the app's does.
    private val backups by lazy {
        // WorkManager can be initialised only once per process, so the check skips initialisation
        // when an earlier test already did it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val auth = FirebaseAuthRepository(standIn.firebaseAuth)
        BackupRepositoryImpl(
            context, ObbeVioRepository(standIn.api, auth, "ZendaRen"), dao, auth,
            ContextFileLocator(context), ContentRepository(standIn.api, standIn.authRepository),
            WorkspaceRepository(context, standIn.api, Json.Default, standIn.authRepository), OkHttpClient(), Logger2,
            WorkManager.getInstance(context), Json.Default, AuthModuleProvider.buildType,
        )
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * Builds a completed rental-check certification row for reportId owned by userId, with no
     * attachments; its JSON payload carries the report id as identifier, which the export is
     * expected to report back.
     */
    private fun entry(reportId: String, userId: String) = CertificationWithAttachments(
        CertificationEntity(
            reportId, userId, "2026-01-10T09:00:00Z", "Kitchen", null, "completed", FileMetadataEntity("reports/$reportId.pdf", "00ff"),
            null, null, null, "tl-rental-check", null, """{"identifier":"$reportId"}""", true, null, null,
        ),
        emptyList(), emptyList(), ObbeVioSnapshotEntity(0, "tl-rental-check", "Rental check", null, false, true, true, true),
    )

    @Test
    fun exportedBackupIsImportedBackAndCertificationsTheBackendLacksAreReported() = runBlocking {
        standIn.signIn("anna")
        val userId = standIn.firebaseAuth.currentUser!!.uid
        // Only r-kitchen is created on the backend; r-unknown exists only in the local database.
        standIn.api.createCertification("tl-rental-check", ApiCertificationRequest("00ff", "r-kitchen", "sig", "Kitchen", null, JsonObject(emptyMap())))
        // Both rows are stored locally, so the export is expected to hold both.
        dao.syncAll(arrayOf(entry("r-kitchen", userId), entry("r-unknown", userId)))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The export runs on the scope and ends by starting a share chooser from the activity,
        // which is awaited below.
        backups.createBackupTask(scope, activity)
        val chooser = standIn.awaitMain { shadowOf(activity).peekNextStartedActivity() }
        // The chooser wraps the share intent, whose stream extra is the URI of the exported file.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val exported = Json.decodeFromString<FullBackup>(context.contentResolver.openInputStream(uri)!!.reader().readText())
        // The entry with a null workspace token is the personal workspace's; sorting makes the
        // check independent of export order.
        assertEquals(listOf("r-kitchen", "r-unknown"), exported.workspaceCertifications.single { it.workspaceToken == null }.certifications.map { it.getIdentifier() }.sorted())

        // Clearing both rows first means any row present after the import came from the backup.
        withContext(Dispatchers.IO) { listOf("r-kitchen", "r-unknown").forEach { dao.deleteEntry(userId, it) } }
        backups.openBackupUri(scope, uri)
        val personal = standIn.awaitMain {
            // Waits until no export is running and the personal result has nothing pending, which
            // means the import has finished checking every certification.
            backups.backupFlow.value.takeIf { !it.runningExport }?.results?.singleOrNull { it.workspaceToken == null && it.pending.isEmpty() }
        }
        // r-kitchen, which the backend knows, succeeds; r-unknown is reported as an error.
        assertEquals(listOf(listOf("r-kitchen"), listOf("r-unknown")), listOf(personal.success, personal.errors))
        // Only the certification that succeeded is written back to the database.
        assertEquals(listOf("r-kitchen"), withContext(Dispatchers.IO) { dao.getCertifications(userId, null) }.map { it.certification.reportId })
    }

    @Test
    fun unreadableBackupIsReportedAsSuch() {
        // The file opens and reads normally but is not JSON, so the failure lies in parsing its
        // content, not in opening it.
        val file = File(context.cacheDir, "notes.json").apply { writeText("these are not certifications") }
        backups.openBackupUri(scope, Uri.fromFile(file))
        // awaitMain returns the first non-null error, and its message names the content as
        // invalid.
        assertEquals("Invalid backup file content", standIn.awaitMain { backups.backupFlow.value.error }.message)
    }
}
