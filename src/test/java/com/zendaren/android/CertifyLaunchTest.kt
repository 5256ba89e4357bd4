package com.zendaren.android

import android.Manifest
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.address.acquisition.AddressAcquisitionData
import app.navigation.ApplicationComponent2
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import s3.S3StandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The core certification journey from the launcher, against the backend, sign-in and Places stand-ins:
 * the catalogue, a flow's intro, the location gate, its one group's address field, the settings step,
 * the report step (its PDF printed through ReportPrintShadow), certifying, and the upload of its PDF to the S3 stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReportPrintShadow::class])
class CertifyLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose
    private val s3 = S3StandIn()

    @Before
    fun setUp() {
        // Certifying asks first for the notifications of its upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        System.setProperty("zendaren.s3.url", s3.start())
        // WorkManager's test driver, building the workers with the app's own factory (its Configuration.Provider).
        val application = RuntimeEnvironment.getApplication() as ZendaRenApplication
        WorkManagerTestInitHelper.initializeTestWorkManager(application, Configuration.Builder()
            .setWorkerFactory(application.workManagerConfiguration.workerFactory).setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        s3.stop()
        System.clearProperty("zendaren.s3.url")
    }

    @Test
    fun catalogueFlowGroupSettingsAndReportCertifyTheDraft() {
        app.launchMain(app.launcher(), "Lakeside Insurance") {
            app.toSettings("Home damage")
            compose.onNode(hasSetTextAction()).performTextInput("Kitchen flood")
            app.reach("Kitchen flood")
            val component = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
            val drafts = component.draftStoreProvider.get().getDraftsInGroup("tl-home-damage")
            // The intro also leaves an empty draft in progress, which its next opening deletes.
            val saved = drafts.single { it.draftFlow.value.isNotEmpty() }
            assertEquals("p1", (saved.draftFlow.value["place"]?.get("address") as AddressAcquisitionData).googlePlaceId)
            assertEquals("Kitchen flood", saved.titleFlow.value)
            // The report step: the report is built and printed, priced (a workspace's flow costs nothing) and certified.
            app.tap("Continue")
            app.reach("Certification price: 0 credits")
            assertTrue(ReportPrintShadow.lastHtml, "<h1>Home damage</h1>" in ReportPrintShadow.lastHtml)
            app.tap("Certify")
            // A workspace's certification goes on to its upload (UploadSpawnerWorker), whose chain (fetch, PDF and media
            // zip, refresh) runs in WorkManager's test driver and ends the screen's wait; the draft is now a certification.
            app.settle(60) { compose.onAllNodesWithText("Certification complete").fetchSemanticsNodes().isNotEmpty() }
            app.reach("Certification complete")
            assertTrue(component.draftStoreProvider.get().getDraftsInGroup("tl-home-damage").none { it.id == saved.id })
            val certification = runBlocking { component.pageRepositoryProvider.get().observePages(saved.id).first() }
            assertEquals("Kitchen flood", certification.alias)
            val pdf = File(RuntimeEnvironment.getApplication().filesDir, "${saved.id}/report_${saved.id}.pdf")
            // The PDF went to the report bucket; the flow's one group (an address) has no media, so no zip is sent.
            val (key, stored) = s3.objects.entries.single()
            assertEquals("zendaren-report-upload-${FirebaseAuth.getInstance().currentUser!!.uid}/${pdf.name}", key)
            assertArrayEquals(pdf.readBytes(), stored.bytes)
            assertEquals(saved.id, stored.metadata["reportid"])
            // The certified report shows its evidence: the flow's template puts the group's address in its location section.
            val text = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
            assertTrue(text, "Via Roma 1, Bologna, Italy" in text)
            // Its event log shows the flow's events (the address taken from Places), and its location section the map
            // that the static map service (the backend stand-in's map route) drew of the address.
            assertTrue(text, "AddNewAddressFromGooglePlaces" in text)
            val html = ReportPrintShadow.lastHtml
            assertTrue(html, Regex("<div class=\"previews-full\">.*?<img src=\"[^\"]*/map_[0-9a-f]+\\.jpg\"").containsMatchIn(html))
        }
    }

    /** A second flow's certified report: the seed's "Property inspection" puts its form's answers in the report's text. */
    @Test
    fun certifiedInspectionReportShowsItsFormAnswers() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.startFlow("Property inspection", "Answers")
        app.tap("Answers")
        compose.onNode(hasSetTextAction()).performTextInput("Mario Bianchi")
        // The group's other fields, as FormLaunchTest answers them.
        for (step in listOf("Continue", "House", "Continue", "Three", "Continue", "Damp", "Continue", "Continue", "Continue", "Continue", "Yes", "Continue", "I have read and accept")) app.tap(step)
        app.tap("Continue")
        // The papers: the documents are not required, the visited rooms want one entry, the photos none. Back on the
        // overview, both groups are complete.
        app.settle { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Papers")) }.isSuccess }
        app.tap("Papers")
        app.reach("Inspection terms")
        app.tap("Continue")
        app.tap("Add an entry")
        app.reach("Enter a text to continue")
        compose.onNode(hasSetTextAction()).performTextInput("Kitchen")
        app.settle { compose.onAllNodesWithText("Enter a text to continue").fetchSemanticsNodes().isEmpty() }
        app.tap("Continue")
        app.reach("Entry 1")
        app.tap("Continue")
        app.reach("Take a photo")
        app.tap("Continue")
        app.reach("3/3")
        app.tap("Continue")
        app.reach("Certification settings")
        app.tap("Continue")
        app.reach("Certification price: 0 credits")
        app.tap("Certify")
        app.settle(60) { compose.onAllNodesWithText("Certification complete").fetchSemanticsNodes().isNotEmpty() }
        // The report PDF that reached the report bucket (the media zip may go up beside it).
        val text = PDDocument.load(s3.objects.entries.single { it.key.endsWith(".pdf") }.value.bytes).use { PDFTextStripper().getText(it) }
        assertTrue(text, "Inspector name: Mario Bianchi" in text)
    }
}
