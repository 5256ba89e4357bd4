package com.zendaren.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import backend.BackendStandIn
import backend.SeedData
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import androidx.compose.ui.test.onAllNodesWithContentDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * A flow's jobs from the launcher, against the backend and sign-in stand-ins: a preset of Home's new-certification sheet
 * opens its flow, a draft left behind is offered when its flow opens again, and a draft left through the
 * introduction's close is discarded, the agreement field, the seeded "Property inspection"'s papers: documents
 * checked against their SHA-256 and a nested form's entry, and a flow with otp_auth that starts only
 * with the code the backend sent to its number.
 */
@RunWith(RobolectricTestRunner::class)
class FlowLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose

    @Test
    fun presetsSheetOpensAPresetsIntroduction() {
        // The presets are the flows of the legacy categories; the seed's one belongs to a workspace anna is not in, so a
        // flow she may use joins that category here.
        val seed = SeedData.load().let { seed ->
            seed.copy(trueLinks = seed.trueLinks.map { link ->
                if (link["token"]?.jsonPrimitive?.content != "tl-rental-check") link
                else JsonObject(link + ("categories" to JsonArray(listOf("home", "archive").map(::JsonPrimitive))) + ("cta" to JsonPrimitive("Check in")))
            })
        }
        app.backend.stop()
        val withPreset = BackendStandIn(seed = seed)
        app.startStandIns(withPreset)
        app.signIn()
        try {
            app.launchMain(app.launcher(), "My workspace") {
                app.reach("0 credits")
                // The sheet is composed below the screen until Home's button raises it.
                assertFalse(displayed("Check in"))
                app.tap("Certification")
                app.settle { displayed("Check in") }
                assertTrue(displayed("About"))
                app.tap("Check in")
                app.reach("Certify the rental check-in.")
            }
        } finally {
            withPreset.stop()
        }
    }

    @Test
    fun papersOfferOnlyVerifiedDocumentsAndANestedForm() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.startFlow("Property inspection", "Papers")
        app.tap("Papers")
        app.reach("Inspection terms")
        app.reach("Old survey")
        // A document opens once its download matches the SHA-256 the backend gives; the old survey's never does.
        app.settle { count("Open") == 1 }
        app.pass(3)
        assertEquals(1, count("Open"))
        // Opening one renders its PDF (Android's PdfRenderer, which Robolectric lacks); the documents are not required.
        app.tap("Continue")
        app.reach("Rooms visited")
        app.reach("Add 1 more entry")
        // The nested form opens on its own field, and its entry counts towards the minimum.
        app.tap("Add an entry")
        app.reach("Room")
        app.reach("Enter a text to continue")
        compose.onNode(hasSetTextAction()).performTextInput("Kitchen")
        app.settle { count("Enter a text to continue") == 0 }
        app.tap("Continue")
        app.reach("Entry 1")
        app.settle { count("Add 1 more entry") == 0 }
        assertEquals(0, count("Add 1 more entry"))
    }

    @Test
    fun leavingADraftDiscardsItAndTheFlowReopensAfresh() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        answerAndBackToTheIntroduction()
        compose.onNodeWithContentDescription("Close").performClick()
        app.tap("Delete")
        app.startFlow("Property inspection", "0/9", fromTab = false)
        assertEquals(0, count("1/9"))
    }

    @Test
    fun draftLeftForANewOneIsOfferedWhenTheFlowReopens() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        answerAndBackToTheIntroduction()
        // Starting again from the introduction begins a new draft; the one answered stays.
        compose.onAllNodesWithText("Start")[0].performClick()
        app.tap("Not now")
        app.reach("0/9")
        compose.onNodeWithContentDescription("Back").performClick()
        app.reach("See prices")
        compose.onNodeWithContentDescription("Close").performClick()
        app.openFlow("Property inspection", fromTab = false)
        compose.onAllNodesWithText("Start")[0].performClick()
        app.reach("You have a draft of this certification in progress.")
        app.tap("Continue the last draft")
        app.tap("Not now")
        app.reach("1/9")
    }

    @Test
    fun agreementIsAcceptedBeforeItsGroupCompletes() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.startFlow("Property inspection", "Papers")
        answerInspectorName()
        app.tap("House")
        app.settle { count("Select an option to continue") == 0 }
        // The choices, dates and times keep their defaults; the yes/no is answered.
        for (next in listOf("Rooms", "Issues found", "5/2/24", "9:30 AM", "10:00 AM", "Any damage?")) {
            app.tap("Continue")
            app.reach(next)
        }
        app.tap("Yes")
        app.settle { count("Answer yes or no to continue") == 0 }
        app.tap("Continue")
        app.reach("I confirm the answers")
        compose.onAllNodesWithText("Continue")[0].assertIsNotEnabled()
        app.tap("I have read and accept these conditions")
        app.settle { runCatching { compose.onAllNodesWithText("Continue")[0].assertIsEnabled() }.isSuccess }
        app.tap("Continue")
        // Back on the overview, the group is complete.
        app.reach("Completed")
        app.reach("9/9")
    }

    @Test
    fun flowWithOtpAuthStartsOnlyWithTheCodeSent() = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.openFlow("Notary visit")
        val out = System.out
        val sent = ByteArrayOutputStream()
        System.setOut(PrintStream(sent, true))
        try {
            compose.onAllNodesWithText("Start")[0].performClick()
            app.reach("+15*****4567")
            app.settle { "SMS to +15551234567" in sent.toString() }
        } finally {
            System.setOut(out)
        }
        val code = Regex("SMS to \\+15551234567 .*(\\d{6})$", RegexOption.MULTILINE).find(sent.toString())!!.groupValues[1]
        compose.onNode(hasSetTextAction()).performTextInput(if (code == "000000") "111111" else "000000")
        app.tap("Confirm")
        app.reach("Invalid code")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        app.tap("Confirm")
        app.reach("Allow location")
    }

    /** Starts the inspection, answers its inspector's name and goes back from the overview (1/9) to the introduction. */
    private fun answerAndBackToTheIntroduction() {
        app.startFlow("Property inspection", "Papers")
        answerInspectorName()
        compose.onNodeWithContentDescription("Back").performClick()
        app.reach("1/9")
        compose.onNodeWithContentDescription("Back").performClick()
    }

    private fun answerInspectorName() {
        app.tap("Answers")
        compose.onNode(hasSetTextAction()).performTextInput("Mario Bianchi")
        app.settle { count("Enter a text to continue") == 0 }
        app.tap("Continue")
        app.reach("Property kind")
    }

    private fun displayed(text: String) =
        runCatching { compose.onAllNodesWithText(text)[0].assertIsDisplayed() }.isSuccess

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
}
