package com.zendaren.android

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.media3.FileMetadata
import app.navigation.ApplicationComponent2
import app.net.result.getOrThrow
import backend.BackendStandIn
import com.google.common.hash.Hashing
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.createEmptyComposeRule
import java.io.File

/**
 * The archive's jobs from the launcher, on two certifications that anna made in her personal workspace (the certify
 * step's own repository call stores them, as the app does): browse and search, open one (its files and upload status)
 * and delete it everywhere.
 */
@RunWith(RobolectricTestRunner::class)
class ArchiveLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)
    private val context = RuntimeEnvironment.getApplication()
    private val component get() = (context as ZendaRenApplication).generatedComponent() as ApplicationComponent2

    @Before
    fun setUp() {
        app.startStandIns(backend)
        app.signIn()
        // The app's worker factory on a test WorkManager, which runs enqueued work at once (WorkManager's own
        // scheduler never starts it under Robolectric).
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
        certify("r-fence", "Garden fence")
        certify("r-boiler", "Boiler service")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Certifies a report of the rental check-in flow, with one file, as the certify step does (ReportCertifier): the
     * backend takes it and the database keeps it.
     */
    private fun certify(reportId: String, title: String) {
        val report = File(context.filesDir, "reports/report_$reportId.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 $title") }
        File(context.filesDir, "$reportId/receipt.txt").apply { parentFile!!.mkdirs(); writeText("receipt of $title") }
        val file = buildJsonObject { put("relativeFilePath", JsonPrimitive("receipt.txt")); put("sha256", JsonPrimitive("00")) }
        val acquisition = buildJsonObject { put("@type", JsonPrimitive("FileAcquisition")); put("file", JsonArray(listOf(file))) }
        val payload = buildJsonObject {
            put("identifier", JsonPrimitive(reportId))
            put("acquisitionsGroup", JsonArray(listOf(buildJsonObject { put("acquisition", JsonArray(listOf(acquisition))) })))
        }
        val metadata = FileMetadata(Uri.fromFile(File("/reports", report.name)), Hashing.sha256().hashBytes(report.readBytes()))
        runBlocking { component.pageRepositoryProvider.get().syncItems("tl-rental-check", null, payload, metadata, title).getOrThrow() }
    }

    private fun openArchive() {
        compose.onNodeWithContentDescription("Archive").performClick()
        app.reach("Garden fence")
    }

    /** Opens a certification from the archive and waits for its files. */
    private fun open(title: String, reportId: String) {
        openArchive()
        app.tap(title)
        app.reach("report_$reportId.pdf")
    }

    /** The detail's overflow menu: its button is the one clickable node with neither text nor description. */
    private fun openMenu() {
        val bare = SemanticsMatcher("a bare button") {
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() &&
                it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
        }
        app.settle { compose.onAllNodes(bare).fetchSemanticsNodes().isNotEmpty() && count("Share or save") > 0 }
        compose.onAllNodes(bare).onLast().performClick()
        app.reach("Delete")
    }

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    /** The certifications the database keeps for the archive (api() gives only those not yet fully backed up). */
    private fun stored() = runBlocking { component.pageRepositoryProvider.get().loadPages(1, "").first().second }

    @Test
    fun archiveListsTheCertificationsAndSearchNarrowsThem() = app.launchMain(app.launcher(), "My workspace") {
        openArchive()
        app.reach("Boiler service")
        compose.onNode(hasSetTextAction()).performTextInput("fence")
        app.settle { count("Boiler service") == 0 }
        assertEquals(0, count("Boiler service"))
        assertEquals(1, count("Garden fence"))
    }

    @Test
    fun certificationShowsItsFilesAndDeleteEverywhereRemovesIt() = app.launchMain(app.launcher(), "My workspace") {
        open("Garden fence", "r-fence")
        app.reach("cert_r-fence.xml")
        openMenu()
        app.tap("Delete")
        app.tap("Delete everywhere")
        // CertificationDeleteWorker deletes it (the backend first, then the database).
        app.settle { stored().none { it.reportId == "r-fence" } }
        assertEquals(listOf("r-boiler"), stored().map { it.reportId })
    }

    @Test
    fun certificationShowsItsUploadStatus() = app.launchMain(app.launcher(), "My workspace") {
        open("Garden fence", "r-fence")
        assertTrue(count("Synced") > 0)
    }
}
