package com.zendaren.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.camera.video.VideoCapture
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import androidx.compose.ui.semantics.SemanticsActions
import app.navigation.ApplicationComponent2
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText

/**
 * The certification settings and the two ways to sign them, from the launcher: the seeded "Car accident" flow
 * (title and one signature mandatory, SMS code or video) through its intro, the location gate and its address
 * group to the settings step, against the backend, sign-in and Places stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraProviderShadow::class, PendingRecordingShadow::class, ReportPrintShadow::class], instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle", "androidx.camera.video"])
class SignatureLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose

    /** Opens "Car accident" from the catalogue and fills its one group up to the settings step. */
    private fun toSettings(settings: () -> Unit) = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.toSettings("Car accident")
        settings()
    }

    private fun resumed(): Activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }

    /** The settings' add button, below the location card (its validation message starts with the same words). */
    private fun addSignature() = compose.onAllNodesWithText("Add a signature")[0].performScrollTo().performClick()

    private fun continueButton() = compose.onNode(hasText("Continue") and !hasSetTextAction())

    @Test
    fun settingsAskForTitleLocationAndSignatures() {
        toSettings {
            app.reach("Add a title to continue.")
            continueButton().assertIsNotEnabled()
            // Location: the switch starts off; turning it on asks for the location permissions.
            compose.onNode(isToggleable()).assertIsOff().performClick()
            app.settle { shadowOf(resumed()).lastRequestedPermission != null }
            assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(resumed()).lastRequestedPermission.requestedPermissions)
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Bumper")
            app.reach("Add a signature to continue.")
            continueButton().assertIsNotEnabled()
            // The flow takes an SMS code or a video signature: both are offered.
            addSignature()
            app.reach("SMS code signature")
            app.reach("Video signature")
        }
    }

    @Test
    fun smsCodeSignsOnlyWithTheCodeSent() {
        toSettings {
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Bumper")
            addSignature()
            app.tap("SMS code signature")
            app.reach("First name")
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("Anna")
            fields[1].performTextInput("Rossi")
            fields[2].performTextInput("2015550123")
            val out = System.out
            val sent = ByteArrayOutputStream()
            System.setOut(PrintStream(sent, true))
            try {
                continueButton().performClick()
                app.reach("Enter the code")
            } finally {
                System.setOut(out)
            }
            val code = Regex("SMS to \\+12015550123 .*(\\d{6})$", RegexOption.MULTILINE).find(sent.toString())!!.groupValues[1]
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(if (code == "000000") "111111" else "000000")
            continueButton().performClick()
            app.reach("Wrong code")
            // The code comes back as the SMS retriever gives it: its broadcast, the consent screen, the message.
            val context = RuntimeEnvironment.getApplication()
            // Sent here in Play services' place, which holds the retriever's send permission.
            shadowOf(context).grantPermissions(SmsRetriever.SEND_PERMISSION)
            context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.packageName)
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")))
            var consent: Intent? = null
            app.settle {
                // Those started earlier (MainActivity, by the launcher) come first.
                val started = shadowOf(resumed()).nextStartedActivityForResult?.intent
                if (started?.action == "com.google.android.gms.auth.api.phone.USER_CONSENT") consent = started
                consent != null
            }
            shadowOf(resumed()).receiveResult(consent!!, Activity.RESULT_OK,
                Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your ZendaRen signature code is $code"))
            app.reach(code)
            continueButton().performClick()
            app.reach("Certification settings")
            app.reach("Anna Rossi")
            // Signed and titled, the settings may continue (the report step's view model comes with the renderer's work).
            continueButton().assertIsEnabled()
        }
    }

    @Test
    fun videoSignatureRecordsTheChallengeAndSigns() {
        toSettings {
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Bumper")
            addSignature()
            app.tap("Video signature")
            app.reach("First name")
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Anna")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Rossi")
            continueButton().assertIsEnabled().performClick()
            // Camera and microphone are asked for; granted, the challenge to read aloud is sent.
            app.settle { shadowOf(resumed()).lastRequestedPermission != null }
            val request = shadowOf(resumed()).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
            resumed().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            app.reach("read this aloud")
            app.reach("Anna Rossi")
            // The first Record asks to agree the terms; then the video is recorded on the camera's stand-in (the clip ends
            // at once), reviewed and confirmed.
            compose.onNodeWithText("Record").performSemanticsAction(SemanticsActions.OnClick)
            app.tap("Confirm")
            app.settle { CameraDevice.bound.any { it is VideoCapture<*> } }
            compose.onNodeWithText("Record").performSemanticsAction(SemanticsActions.OnClick)
            app.reach("Record again")
            compose.onNodeWithText("Confirm").performSemanticsAction(SemanticsActions.OnClick)
            app.reach("Certification settings")
            app.reach("Anna Rossi")
            // The draft keeps the signature with its clip and challenge, and goes on to the report, whose signature
            // section shows the signer and the clip's hash.
            val signature = signatureKept() as ElectronicSignatureAcquisitionData.VideoSignature
            assertTrue(signature.challengePrompt.contains(signature.challengeCode))
            continueButton().assertIsEnabled().performClick()
            app.reach("Certification price")
            assertTrue(ReportPrintShadow.lastHtml, listOf("Electronic signature", "<td>Anna</td>", "<td>Rossi</td>", signature.electronicSignatureVideo.hashCode).all { it in ReportPrintShadow.lastHtml })
        }
    }

    /** The signature that the car accident draft keeps in its settings. */
    private fun signatureKept(): Any? {
        val drafts = (RuntimeEnvironment.getApplication() as ZendaRenApplication).generatedComponent() as ApplicationComponent2
        var kept: Any? = null
        app.settle { kept = drafts.draftStoreProvider.get().getDraftsInGroup("tl-car-accident").firstNotNullOfOrNull { it.draftFlow.value["ts:settings"]?.get("ts:electronic-signature-0") }; kept != null }
        return kept
    }
}
