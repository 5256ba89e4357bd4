/*
 * Feeds pushes to FirebaseMessagingServiceImpl while the main shell is up and follows the
 * notification it posts: its PendingIntent is sent, and the activity intent this starts is checked
 * and launched in a new scenario. tapNotification does that common part, and push builds the
 * message, whose type decides where the tap leads. One test recreates a shell opened from a tapped
 * push's extras and counts the started links. The update test calls the install listener with a
 * fake state and reads its expected texts from resources.
 */
package com.zendaren.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.InAppUpdateInstallListener
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.messaging.RemoteMessage
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the launch: push notifications that open the archive or the profile, and the in-app update's snackbar. */
@RunWith(RobolectricTestRunner::class)
class NotificationLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun certificationsCallbackNotificationOpensTheArchive() {
        val opened = tapNotification("certificationsCallback") { notification ->
            assertEquals("Report ready", notification.extras.getString(Notification.EXTRA_TITLE))
            assertEquals("fcm_fallback_notification_channel", notification.channelId)
        }
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        ActivityScenario.launch<MainActivity>(opened).use {
            // A lambda rather than a value, so that it can be checked again after settle returns;
            // the archive screen is recognised by a node that accepts text.
            val archive = { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            app.settle(done = archive)
            if (!archive()) app.printScreen("after the notification's tap")
            assertTrue(archive())
            compose.onNode(app.tab("Archive")).assertIsSelected()
        }
    }

    /** The credits pushes (creditsGift, userCreditsSend) link to the profile. */
    @Test
    fun creditsGiftNotificationOpensTheProfile() {
        val opened = tapNotification("creditsGift")
        assertEquals("app://app.example/profile/profile", opened.dataString)
        ActivityScenario.launch<MainActivity>(opened).use {
            app.reach("Restore backup")
            compose.onNode(app.tab("Profile")).assertIsSelected()
        }
    }

    /** A push that the system showed opens the shell with its data, whose link is followed once though the shell is recreated. */
    @Test
    fun aSystemNotificationsLinkIsFollowedOnceThoughTheShellIsRecreated() {
        // An empty launch only signs into the workspace and lets the shell settle; the activities
        // it started are drained next.
        app.launchMain(app.launcher(), "My workspace") {}
        val link = "app://app.example/profile/profile"
        // Robolectric hands out each started intent once and returns null when none is left, so
        // this drains the queue into a list of data strings.
        fun started() = generateSequence { shadowOf(context).nextStartedActivity }.map { it.dataString }.toList()
        started()
        // Carries only the extras a system-shown push has, a message id and its type, and no data
        // uri, so the shell must derive the profile link from the type.
        val tapped = Intent(context, MainActivity::class.java).putExtra("google.message_id", "m-1").putExtra("type", "creditsGift")
        val seen = mutableListOf<String?>()
        ActivityScenario.launch<MainActivity>(tapped).use { scenario ->
            app.settle { seen += started(); link in seen }
            assertTrue(link in seen)
            // Recreation hands the same intent to the new activity; the link must not be started a
            // second time.
            scenario.recreate()
            // A condition that never holds, so settle does not stop early and the recreated shell
            // has its full chance to start the link.
            app.settle(2) { false }
            assertTrue(link !in started())
        }
    }

    /** A push of [type] arrives while the shell is up; its one notification, [checked], is tapped: the activity it starts. */
    private fun tapNotification(type: String, checked: (Notification) -> Unit = {}): Intent {
        var opened: Intent? = null
        app.launchMain(app.launcher(), "My workspace") {
            // The service is built and created through Robolectric, and the push is delivered
            // straight to its handler while the shell is up.
            Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get().onMessageReceived(push(type))
            val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            val notification = manager.allNotifications.single()
            checked(notification)
            notification.contentIntent.send()
            opened = app.startedActivity()
        }
        return opened!!
    }

    @Test
    fun downloadedUpdateAsksForARestart() = app.launchMain(app.launcher(), "My workspace") {
        // MainActivity registers its InAppUpdateInstallListener with Play's update manager; Play reports a flexible
        // update's states to it. A downloaded update shows the snackbar whose action completes the install.
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<MainActivity>().single()
        // Only the status matters here; a DOWNLOADED state makes the listener show the restart
        // snackbar.
        InAppUpdateInstallListener(activity).onStateUpdate(state(InstallStatus.DOWNLOADED))
        val message = context.getString(R.string.rsl_intolerant_version)
        app.settle { compose.onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(message)[0].assertExists()
        compose.onAllNodesWithText(context.getString(R.string.markdownViewer_pane_title))[0].assertExists()
    }

    @Test
    fun webPushOpensItsPageAndTitlelessPushIsDropped() {
        val service = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("body" to "no title")).build())
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("title" to "News", "body" to "Read it", "type" to "web", "url" to "https://news.example/post")).build())
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Only the titled web push is posted, so exactly one title is listed.
        assertEquals(listOf("News"), manager.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
        // A web link opens the page itself in a browser tab, not the app.
        val opened = shadowOf(manager.allNotifications[0].contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example/post", opened.dataString)
        // A null component means an implicit intent, left for the system to resolve by its action
        // and data.
        assertEquals(null, opened.component)
    }

    /**
     * Every push built here has the same title and body, so only its type changes where the tap
     * leads.
     */
    private fun push(type: String) = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setData(mapOf("title" to "Report ready", "body" to "Your certification is in the archive", "type" to type))
        .build()

    /**
     * A fake InstallState that reports the given status; its byte counts and error code are zero,
     * and its package is the app's own.
     */
    private fun state(status: Int) = object : InstallState() {
        override fun installErrorCode() = 0
        override fun installStatus() = status
        override fun bytesDownloaded() = 0L
        override fun totalBytesToDownload() = 0L
        override fun packageName() = context.packageName
    }
}
