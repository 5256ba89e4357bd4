package com.zendaren.android

import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.zendaren.android.navigation.init.InitActivity
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The push token's registration from the app's start: the application starts `VerificationManager`, which registers
 * this install's FCM token (the FirebaseMessaging stand-in's) with the backend at the log in, under the device's
 * name; a token that FCM renews reaches the backend through the push service's onNewToken.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenLaunchTest {
    @get:Rule
    val app = AppDriver()
    private val backend = app.backend

    @Test
    fun loggingInRegistersThePushTokenWithTheBackend() {
        app.signIn()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val token = runBlocking { FirebaseMessaging.getInstance().token.await() }
        ActivityScenario.launch<InitActivity>(app.launcher()).use {
            app.reach("Lakeside Insurance")
            app.settle { token in backend.pushTokens(uid) }
            assertEquals(setOf(token), backend.pushTokens(uid))
            // FCM hands the push service a new token: the service's injected registrar sends it too.
            val service = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get()
            service.onNewToken("fcm.renewed")
            app.settle { "fcm.renewed" in backend.pushTokens(uid) }
            assertEquals(setOf(token, "fcm.renewed"), backend.pushTokens(uid))
        }
    }
}
