package com.zendaren.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.android.navigation.init.InitActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog

/**
 * The sign-in and sign-up jobs, each from InitActivity's launch through the
 * init graph, against the backend, Firebase Auth and Google sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class SignInLaunchTest {
    @get:Rule
    val app = AppDriver()
    private val compose = app.compose
    private val auth = FirebaseAuth.getInstance()

    @After
    fun tearDown() {
        auth.signOut()
    }

    /** The landing's button that reads exactly [text] (others hold it as a part). */
    private fun tapExactly(text: String) {
        app.reach(text)
        compose.onNodeWithText(text).performClick()
    }

    /** Answers the Google sign-in activity that [init] started with the chosen account [email] (its ID token in the stand-in), or none. */
    private fun chooseGoogleAccount(init: ActivityScenario<InitActivity>, email: String?) {
        var request: ShadowActivity.IntentForResult? = null
        app.settle { init.onActivity { request = request ?: shadowOf(it).nextStartedActivityForResult }; request != null }
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request!!.intent.action)
        val result = email?.let { Intent().putExtra("idToken", it) }
        init.onActivity { shadowOf(it).receiveResult(request!!.intent, if (email != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result) }
    }

    /** [AppDriver.reach], printing the screen when [text] does not come. */
    private fun see(text: String) = runCatching { app.reach(text) }.onFailure { app.printScreen("instead of '$text'"); throw it }

    /** [see], letting the screens' delays (the e-mail verification polls every 2 s) pass on Compose's clock. */
    private fun seeInTime(text: String) {
        app.settle { compose.mainClock.advanceTimeBy(1_000); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        see(text)
    }

    /**
     * MainActivity's class once started (activities started before it are passed over), letting the
     * delays pass as [seeInTime] does. A user whose only workspace is the personal one has it
     * selected at once, so the workspace choice leads on by itself.
     */
    private fun startedInTime(): String? {
        var next: Intent? = null
        app.settle {
            compose.mainClock.advanceTimeBy(1_000)
            next = next ?: generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            next != null
        }
        return next?.component?.className
    }

    private fun sentCode() = ShadowLog.getLogsForTag("FirebaseAuthStandIn").last { it.msg.startsWith("SMS") }.msg.takeLast(6)

    private fun type(field: String, text: String) = compose.onNode(hasSetTextAction() and hasText(field)).performTextInput(text)

    /**
     * The SMS code screen of ben's second factor: a wrong code is refused, the right one lets him in
     * to the workspace choice, and a workspace to the shell.
     */
    private fun enterTheSmsCode() {
        app.reach("Enter the code we sent to +447700900123")
        type("6-digit code", if (sentCode() == "000000") "111111" else "000000")
        compose.onNodeWithText("Verify").performClick()
        app.reach("Wrong code, try again")
        assertNull(auth.currentUser)
        compose.onNode(hasSetTextAction() and hasText("6-digit code", substring = true)).performTextReplacement(sentCode())
        compose.onNodeWithText("Verify").performClick()
        app.reach("Lakeside Insurance")
        app.printScreen("workspace choice")
        assertEquals("ben@example.com", auth.currentUser?.email)
        // Activities started before (the Google sign-in) are passed over: only what the workspace choice starts counts.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
        compose.onNodeWithText("Lakeside Insurance").performClick()
        assertEquals(MainActivity::class.java.name, app.startedActivity().component?.className)
    }

    /** Job 3: Google log in of a user with an SMS second factor. */
    @Test
    fun logInWithGoogleAndTheSmsCode() {
        ActivityScenario.launch(InitActivity::class.java).use { init ->
            tapExactly("Log in")
            app.tap("Log in with Google")
            chooseGoogleAccount(init, "ben@example.com")
            enterTheSmsCode()
        }
    }

    /** Job 4: e-mail log in of the same user, sent with Done on the password field. */
    @Test
    fun logInWithEmailAndTheSmsCode() {
        ActivityScenario.launch(InitActivity::class.java).use {
            tapExactly("Log in")
            app.tap("Log in with email")
            app.reach("Forgot your password?")
            type("Email", "ben@example.com")
            type("Password", "ben-secret")
            compose.onNode(hasSetTextAction() and hasText("Password")).performImeAction()
            enterTheSmsCode()
        }
    }

    /** Job 5: the e-mail log in's "Forgot your password?" sends the reset mail to the typed address. */
    @Test
    fun resetAForgottenPassword() {
        ActivityScenario.launch(InitActivity::class.java).use {
            tapExactly("Log in")
            app.tap("Log in with email")
            app.reach("Forgot your password?")
            type("Email", "carla@example.com")
            app.tap("Forgot your password?")
            app.tap("Send email")
            app.reach("Check your email")
            app.printScreen("password reset")
            assertEquals("Password reset e-mail to carla@example.com", ShadowLog.getLogsForTag("FirebaseAuthStandIn").last().msg)
            assertNull(auth.currentUser)
        }
    }

    /** Job 6: Register, then Google with an address that has no account yet: the account is made and signed in. */
    @Test
    fun signUpWithGoogle() {
        ActivityScenario.launch(InitActivity::class.java).use { init ->
            tapExactly("Register")
            app.tap("Log in with Google")
            chooseGoogleAccount(init, "erin@example.com")
            assertEquals(MainActivity::class.java.name, startedInTime())
            app.printScreen("after Google sign-up")
            assertEquals("google.com" to "erin@example.com", auth.currentUser?.providerData?.single()?.providerId to auth.currentUser?.email)
        }
    }

    /** Job 7: Register, sign up with e-mail, accept the terms; the new account verifies its address and chooses a workspace. */
    @Test
    fun signUpWithEmailAcceptingTheTerms() {
        ActivityScenario.launch(InitActivity::class.java).use {
            tapExactly("Register")
            app.tap("Sign up with email")
            app.reach("I accept the terms")
            type("Email", "dora@example.com")
            type("Password", "dora-secret-1!")
            compose.onNode(isToggleable()).performClick()
            compose.onNode(hasClickAction() and hasText("Sign up")).performScrollTo().performClick()
            app.reach("Check your inbox")
            app.printScreen("email verification")
            assertEquals(MainActivity::class.java.name, startedInTime())
            auth.signOut()
            runBlocking { auth.signInWithEmailAndPassword("dora@example.com", "dora-secret-1!").await() }
            assertTrue(auth.currentUser!!.isEmailVerified)
        }
    }

    /** Job 8: an unverified user opens the app from the verification link: the screen sends the mail and lets her on once verified. */
    @Test
    fun verifyTheEmailFromItsLink() {
        app.signIn("carla@example.com", "carla-secret")
        val link = app.launcher().setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://deeplink.vendor.example/deeplink?action=verify&uid=CarlaNer1Kp4dZ7wQ2eR9uT5yL3c"))
        ActivityScenario.launch<InitActivity>(link).use {
            app.reach("Check your inbox")
            app.printScreen("verify link")
            assertEquals(MainActivity::class.java.name, startedInTime())
            assertTrue(auth.currentUser!!.isEmailVerified)
        }
    }

    /** Job 2: the company sign-in link (saml?token=) signs the user in and leads to the workspace choice and the shell. */
    @Test
    fun companySignInLink() {
        val link = app.launcher().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://portal.example/saml?token=AnnaR0ssiXq7pL2mN9rT4vB8kD1a"))
        app.launchMain(link, "Lakeside Insurance") {
            assertEquals("anna@example.com", auth.currentUser?.email)
        }
    }

    /** A verification link for another user signs the signed-in one out and goes back to the landing. */
    @Test
    fun verificationLinkOfAnotherUserSignsOut() {
        // Not carla: the screen sends the signed-in user's verification mail, which would leave her verified for the next test.
        app.signIn()
        val link = app.launcher().setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://deeplink.vendor.example/deeplink?action=verify&uid=user-dora"))
        ActivityScenario.launch<InitActivity>(link).use {
            seeInTime("Register")
            assertNull(auth.currentUser)
        }
    }

    /** Job 10: a flow that needs an account opens InitActivity with "auth-request" (as LoginIntentLauncher does); logging in hands RESULT_OK back. */
    @Test
    fun logInFromInsideTheAppHandsTheResultBack() {
        runBlocking { auth.signInAnonymously().await() }
        val request = app.launcher().putExtra("auth-request", "login")
        ActivityScenario.launchActivityForResult<InitActivity>(request).use { init ->
            app.tap("Log in with email")
            app.reach("Forgot your password?")
            type("Email", "anna@example.com")
            type("Password", "anna-secret")
            compose.onNode(hasClickAction() and hasText("Log in")).performClick()
            see("Lakeside Insurance")
            compose.onNodeWithText("Lakeside Insurance").performClick()
            app.settle { runCatching { init.result }.isSuccess }
            assertEquals(Activity.RESULT_OK, init.result.resultCode)
            assertEquals("anna@example.com", auth.currentUser?.email)
        }
    }

    /** A Google log in left without choosing an account signs nobody in and says so on the launcher's snackbar. */
    @Test
    fun cancelledGoogleLogInSaysSomethingWentWrong() {
        ActivityScenario.launch(InitActivity::class.java).use { init ->
            tapExactly("Log in")
            app.tap("Log in with Google")
            chooseGoogleAccount(init, null)
            see("Something went wrong")
            assertNull(auth.currentUser)
        }
    }
}
