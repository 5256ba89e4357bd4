package com.zendaren.android

import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextReplacement
import app.certification4.CertificationSettings
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.media3.FileMetadata
import app.navigation.ApplicationComponent2
import app.net.result.getOrThrow
import com.google.common.hash.Hashing
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The archive's jobs from the launcher, on two certifications that anna made in her personal workspace (the certify
 * step's own repository call stores them, as the app does): browse and search, open one (its files and upload status),
 * delete it everywhere, write its notes, rename it, view its report and a captured file, and the report settings.
 */
@RunWith(RobolectricTestRunner::class)
class ArchiveLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose
    private val context = RuntimeEnvironment.getApplication()
    private val component get() = (context as ZendaRenApplication).generatedComponent() as ApplicationComponent2

    @Before
    fun setUp() {
        // The app's worker factory on a test WorkManager, which runs enqueued work at once (WorkManager's own
        // scheduler never starts it under Robolectric).
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
        certify("r-fence", "Garden fence")
        certify("r-boiler", "Boiler service")
    }

    /**
     * Certifies a report of the rental check-in flow, with a file and a 65-second video (its metadata given to
     * Robolectric's media retriever), as the certify step does (ReportCertifier): the backend takes it and the database keeps it.
     */
    private fun certify(reportId: String, title: String) {
        val report = File(context.filesDir, "reports/report_$reportId.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 $title") }
        File(context.filesDir, "$reportId/receipt.txt").apply { parentFile!!.mkdirs(); writeText("receipt of $title") }
        val video = File(context.filesDir, "$reportId/walk.mp4").apply { writeBytes(ByteArray(64)) }
        for (source in listOf(video.path, Uri.fromFile(video).toString())) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        }
        val files = listOf("receipt.txt", "walk.mp4").map { buildJsonObject { put("relativeFilePath", JsonPrimitive(it)); put("sha256", JsonPrimitive("00")) } }
        val acquisition = buildJsonObject { put("@type", JsonPrimitive("FileAcquisition")); put("file", JsonArray(files)) }
        val payload = buildJsonObject {
            put("identifier", JsonPrimitive(reportId))
            put("acquisitionsGroup", JsonArray(listOf(buildJsonObject { put("acquisition", JsonArray(listOf(acquisition))) })))
        }
        val metadata = FileMetadata(Uri.fromFile(File("/reports", report.name)), Hashing.sha256().hashBytes(report.readBytes()))
        runBlocking { component.pageRepositoryProvider.get().syncItems("tl-rental-check", null, payload, metadata, title).getOrThrow() }
    }

    private fun openArchive() {
        compose.onNode(app.tab("Archive")).performClick()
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

    /** Whether a text field is showing (the detail has none; its notes and name editors have one). */
    private fun editing() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    /** The certification as the backend keeps it, read with the app's own REST client (a failure once it is gone). */
    private fun onBackend(reportId: String) = runBlocking { runCatching { component.obbeVioApiProvider.get().getCertification(reportId).getOrThrow()!! } }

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
        // The backend issues the certificate a second after the certification, and the detail fetches its file only once
        // it is issued: opened sooner, it found the certification still pending now and then.
        app.settle { onBackend("r-fence").getOrNull()?.status == "completed" }
        open("Garden fence", "r-fence")
        app.reach("cert_r-fence.xml")
        // The video's tile shows its duration (DurationItemContent).
        app.reach("1:05")
        openMenu()
        app.tap("Delete")
        app.tap("Delete everywhere")
        // CertificationDeleteWorker deletes it (the backend first, then the database).
        app.settle { stored().none { it.reportId == "r-fence" } }
        assertEquals(listOf("r-boiler"), stored().map { it.reportId })
        assertTrue(onBackend("r-fence").isFailure)
        // The finished delete takes the detail back to the archive.
        app.settle { count("Share or save") == 0 && count("Boiler service") > 0 }
        assertEquals(0, count("Share or save"))
        assertEquals(1, count("Boiler service"))
    }

    @Test
    fun aRowsLongPressMenuDeletesTheCertification() = app.launchMain(app.launcher(), "My workspace") {
        openArchive()
        compose.onNodeWithText("Boiler service").performTouchInput { longClick() }
        app.tap("Delete")
        app.tap("Delete everywhere")
        app.settle { stored().none { it.reportId == "r-boiler" } && count("Boiler service") == 0 }
        assertEquals(listOf("r-fence"), stored().map { it.reportId })
        assertTrue(onBackend("r-boiler").isFailure)
        assertEquals(0, count("Boiler service"))
    }

    /**
     * From the garden fence's detail: its menu's [action] opens the editor titled [editor], where [text] is written and
     * saved with [save]; saved, the editor goes back to the detail, which shows the text.
     */
    private fun editFromTheMenu(action: String, editor: String, text: String, save: String) {
        open("Garden fence", "r-fence")
        openMenu()
        app.tap(action)
        app.reach(editor)
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        app.tap(save)
        app.settle { !editing() && count(text) > 0 }
    }

    @Test
    fun notesWrittenFromTheArchiveReachTheBackend() = app.launchMain(app.launcher(), "My workspace") {
        editFromTheMenu("Add notes", "Notes", "Keys handed back", "Save")
        assertEquals("Keys handed back", onBackend("r-fence").getOrThrow().notes)
        assertTrue(count("Keys handed back") > 0)
    }

    @Test
    fun renameFromTheArchiveReachesTheBackend() = app.launchMain(app.launcher(), "My workspace") {
        editFromTheMenu("Rename", "Certification name", "Garden fence, north side", "Update")
        assertEquals("Garden fence, north side", onBackend("r-fence").getOrThrow().title)
        assertTrue(count("Garden fence, north side") > 0)
    }

    @Test
    fun reportSettingsOpenFromTheArchiveAndKeepTheChoice() = app.launchMain(app.launcher(), "My workspace") {
        openArchive()
        compose.onNodeWithContentDescription("Report settings").performClick()
        app.reach("Include the credits cost")
        app.settle { compose.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(isToggleable())[1].performClick()
        app.settle { CertificationSettings(context).addCreditsCostToReport }
        assertTrue(CertificationSettings(context).addCreditsCostToReport)
        assertEquals(false, CertificationSettings(context).addCustomIdToReport)
    }

    @Test
    fun certificationShowsItsUploadStatus() = app.launchMain(app.launcher(), "My workspace") {
        open("Garden fence", "r-fence")
        // Cloud backup is on by default: its periodic sync may be uploading the certification again ("Syncing") first.
        app.reach("Synced")
    }

    /** The report opens in the path picker, which hands the report's copy to the PDF renderer (a shadow here). */
    @Test
    @Config(shadows = [PdfRendererShadow::class])
    fun reportPreviewOpensTheReportFromTheDetail() = app.launchMain(app.launcher(), "My workspace") {
        open("Garden fence", "r-fence")
        app.tap("report_r-fence.pdf")
        app.settle { PdfRendererShadow.opened.isNotEmpty() && count("Share or save") == 0 }
        assertEquals(listOf("%PDF-1.4 Garden fence"), PdfRendererShadow.opened)
        compose.onNodeWithContentDescription("Close").performClick()
        app.reach("Share or save")
    }

    /** A captured file's tile opens the file preview (a text file shows no body), whose back leads to the detail. */
    @Test
    fun capturedFilePreviewOpensFromTheDetail() = app.launchMain(app.launcher(), "My workspace") {
        open("Garden fence", "r-fence")
        // Its tile (in the files' group) lies below the small test screen, in a row that scrolls sideways: its click
        // action is run directly.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasAnyChild(hasText("1 file")))).performSemanticsAction(SemanticsActions.OnClick)
        app.settle { count("Share or save") == 0 }
        assertEquals(0, count("Share or save"))
        compose.onNodeWithContentDescription("Back").performClick()
        app.reach("Share or save")
    }
}

/** Stands in for PdfRenderer, which Robolectric doesn't run: keeps the text of each document it is given and has no pages. */
@Implements(PdfRenderer::class)
class PdfRendererShadow {
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        opened += ParcelFileDescriptor.AutoCloseInputStream(input).use { it.readBytes().decodeToString() }
    }

    @Implementation
    protected fun getPageCount() = 0

    @Implementation
    protected fun close() = Unit

    companion object {
        val opened = mutableListOf<String>()
    }
}
