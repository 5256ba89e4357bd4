package com.zendaren.android

import android.content.Context
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.firebase.messaging.RemoteMessage
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testing.createEmptyComposeRule

/** The credits pushes (creditsGift, userCreditsSend) link to the profile: their notification's tap opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfilePushLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        app.startStandIns(backend)
        app.signIn()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun creditsGiftNotificationOpensTheProfile() {
        var opened: Intent? = null
        app.launchMain(app.launcher(), "My workspace") {
            // As NotificationLaunchTest does, the service's injection (the token reporter) is skipped: a private step.
            val controller = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java)
            ReflectionHelpers.setField(controller.get(), "injected", true)
            controller.create().get().onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(mapOf("title" to "Credits for you", "body" to "Anna sent you credits", "type" to "creditsGift")).build())
            val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            manager.allNotifications.single().contentIntent.send()
            opened = app.startedActivity()
        }
        assertEquals("app://app.example/profile/profile", opened!!.dataString)
        ActivityScenario.launch<MainActivity>(opened).use {
            app.reach("Restore backup")
            compose.onNodeWithContentDescription("Profile").assertIsSelected()
        }
    }
}
