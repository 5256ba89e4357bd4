/*
 * Turns each incoming push message into a posted notification and forwards refreshed push tokens.
 * onMessageReceived takes the title and body from the notification payload or the data map. It
 * builds a tap intent through DeeplinkIntentFactory from the data's type and url and wraps it in a
 * PendingIntent. It then picks a channel, creating a fallback one when none is named. Finally it
 * posts the notification, or hands the builder to showWaitingUploadNotification on the IO scope.
 * onNewToken passes the token to the injected requester on that same scope.
 */
package com.zendaren.android.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent as BrowserIntent
import com.google.firebase.messaging.RemoteMessage
import com.zendaren.android.MainActivity
import com.zendaren.android.R
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import verification.SmsCodeRequester as ConfirmationEmailRequester
import javax.inject.Inject
import logging.Logger
import logging.Logger2.Level2
import messaging.BaseMessagingService
import messaging.showWaitingUploadNotification
import app.net.result.Outcome

class FirebaseMessagingServiceImpl : BaseMessagingService() {
    private val scope = CoroutineScope(Dispatchers.IO)

    @Inject
    lateinit var fcmTokenManager: ConfirmationEmailRequester

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The notification payload wins over the data map; a message with no title, or with no
        // body on the next line, shows nothing.
        val title: String = remoteMessage.notification?.title ?: remoteMessage.data["title"] ?: return
        val content: String = remoteMessage.notification?.body ?: remoteMessage.data["body"] ?: return

        val type = remoteMessage.data["type"]
        val intent = DeeplinkIntentFactory
            .buildIntent(
                context = applicationContext,
                type = type,
                url = remoteMessage.data["url"],
            )
        // Typed app links (type set and not web) get a back stack built from the intent's declared
        // parent activities, so Back stays inside the app. Web links and untyped messages get a
        // plain activity PendingIntent.
        val pendingIntent =
            if (type != "web" && type != null) {
                val stackBuilder =
                    TaskStackBuilder.create(applicationContext).apply {
                        addNextIntentWithParentStack(intent)
                    }
                stackBuilder.getPendingIntent(
                    DEFAULT_REQUEST_CODE,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            } else {
                PendingIntent.getActivity(
                    applicationContext,
                    DEFAULT_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            }
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Uses the sender's channel id when one is given. Otherwise it makes sure the fallback
        // channel exists, because a notification posted to a missing channel is not shown on
        // Android 8 and later.
        val channel = remoteMessage.notification?.channelId
            ?: run {
                val notificationManager: NotificationManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // getNotificationChannel stays null only until the first creation, so later
                // messages skip recreating the channel.
                if (notificationManager.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                    val channelName = this.getString(R.string.notification_channel_name)
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val notificationChannel =
                        NotificationChannel("fcm_fallback_notification_channel", channelName, importance)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                "fcm_fallback_notification_channel"
            }

        val builder = NotificationBuilder(this, channel)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setColor(getResources().getColor(R.color.notification_background, null))
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .apply {
                // Messages with the same tag share a group; all untagged ones share the
                // package-name group.
                setGroup(remoteMessage.notification?.tag ?: applicationContext.packageName)
            }
            .setContentIntent(pendingIntent)
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // For waitingUpload, the built but unposted builder goes to showWaitingUploadNotification
        // off the main thread; every other type is posted right here.
        if (type == "waitingUpload") {
            scope.launch {
                showWaitingUploadNotification(
                    context = this@FirebaseMessagingServiceImpl,
                    manager = notificationManager,
                    builder = builder,
                )
            }
        } else {
            // The millisecond clock cut to Int gives each message a fresh id, so a new
            // notification normally sits beside earlier ones instead of replacing them.
            val id = System.currentTimeMillis().toInt()
            notificationManager.notify(id, builder.build())
        }
    }

    override fun onNewToken(token: String) {
        scope.launch {
            // Failures are only logged and nothing is retried; success needs no action.
            when (val r = fcmTokenManager.requestCode(token)) {
                is Outcome.Failure -> {
                    Logger.log(
                        e = r.error,
                        type = Level2.ERROR,
                    )
                }

                is Outcome.Success -> {}
            }
        }
    }

    /**
     * Maps a message type to the intent opened on tap: three types get fixed app URIs, web gets
     * the payload url, and any other type gets no data.
     */
    object DeeplinkIntentFactory {
        fun buildIntent(
            context: Context,
            type: String?,
            url: String?,
        ): Intent {
            val deeplinkUrl = when (type) {
                "certificationsCallback" -> { "app://app.example/archive/archive" }
                "creditsGift" -> { "app://app.example/profile/profile" }
                "userCreditsSend" -> { "app://app.example/profile/profile" }
                "web" -> url
                else -> null
            }
            val uri = deeplinkUrl?.let(Uri::parse)
            // Web links open in a browser tab instead of the app
            if (type == "web") {
                // A custom tab VIEW intent carrying the url, resolved by the system to a browser
                // rather than to MainActivity.
                return BrowserIntent.Builder().build().intent.apply { data = uri }
            }
            // An explicit ACTION_VIEW intent to MainActivity; for untyped or unknown messages its
            // data is null.
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri,
                context,
                MainActivity::class.java
            )
            return intent
        }
    }

    companion object {
        /**
         * Both PendingIntent branches use this same request code.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
