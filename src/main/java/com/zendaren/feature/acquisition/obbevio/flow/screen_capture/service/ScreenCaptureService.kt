/*
 * A Hilt-injected foreground service that records the screen through MediaProjection. A start
 * command puts the service in the foreground, obtains the projection from the consent result and
 * launches a ScreenRecorder on a main-thread scope. A stop command stops that recorder and then
 * the service. Every recorder state goes through CaptureStateHandler to the injected SessionState.
 * onDestroy cancels the scope and releases the projection.
 */
package com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.IntentCompat
import app.capture.CaptureInjector
import app.capture.CaptureState
import app.capture.ScreenRecorder
import app.capture.SessionState
import app.capture.StateEmitter
import app.capture.startRecordingCoroutine
import com.zendaren.android.R
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The screen-recording foreground service (MediaProjection). The setup screen starts it with the
 * capture consent's result (ACTION_START_RECORDING) and stops it (ACTION_STOP_RECORDING); its
 * ScreenRecorder reports each CaptureState to the shared SessionState that ScreenRecordViewModel reads.
 */
class ScreenCaptureService : Service(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ServiceComponentManager(this) }
    private var injected = false
    /**
     * SupervisorJob keeps the scope alive when one launched coroutine fails, so a later stop
     * command can still run in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var recorder: ScreenRecorder? = null
    private var mediaProjection: MediaProjection? = null

    @Inject
    lateinit var captureHandler: SessionState

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Injection happens once and before super.onCreate, so captureHandler is set before any
        // start command arrives.
        if (!injected) {
            injected = true
            (generatedComponent() as CaptureInjector).injectScreenCaptureService(this)
        }
        super.onCreate()
    }

    override fun onDestroy() {
        // The scope is cancelled before the projection is stopped, so coroutines still running
        // stop first.
        scope.cancel()
        mediaProjection?.stop()
        mediaProjection = null
        recorder = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A new handler is made for each command, but every handler forwards to the same injected
        // session.
        val handler = CaptureStateHandler(captureHandler)
        when (intent?.action) {
            ACTION_START -> {
                // Runs synchronously before the coroutine. On newer Android versions a projection
                // can only be obtained once the service is in the foreground with the
                // media-projection type.
                startInForeground()
                // Null when the extra is missing; checkNotNull then throws inside the try, which
                // reports it as an ErrorState.
                val data = IntentCompat.getParcelableExtra(intent, EXTRA_RESULT_DATA, Intent::class.java)
                scope.launch {
                    try {
                        handler(CaptureState.StartingState)
                        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                        // The result code is always passed as RESULT_OK; only the consent data
                        // comes from the intent.
                        val projection = manager.getMediaProjection(Activity.RESULT_OK, checkNotNull(data))
                            .also { mediaProjection = it }
                        recorder = ScreenRecorder(this@ScreenCaptureService, handler, projection)
                            .also { it.startRecordingCoroutine() }
                    } catch (e: Throwable) {
                        // Any failure during setup is reported to the session, and then the
                        // service stops itself.
                        handler(CaptureState.ErrorState(e))
                        stopSelf()
                    }
                }
            }
            // With no recorder running, this only stops the service.
            ACTION_STOP -> scope.launch {
                recorder?.stopRecording()
                recorder = null
                stopSelf()
            }
        }
        // The system does not restart the service with a null intent after killing it.
        return START_NOT_STICKY
    }

    private fun startInForeground() {
        val manager = getSystemService(NotificationManager::class.java)
        // Creating the channel again with the same id on each start is allowed and does not create
        // a second channel.
        manager?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.screen_recording_channel_name), NotificationManager.IMPORTANCE_LOW)
        )
        // Tapping the notification opens the app's launch activity.
        val openApp = PendingIntent.getActivity(
            this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.screen_recording_notification_title))
            .setContentText(getString(R.string.screen_recording_notification_text))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setColor(resources.getColor(R.color.notification_color, null))
            .setContentIntent(openApp)
            .build()
        // Before Q the foreground-service type argument does not exist, so 0 is passed.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION else 0
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
    }

    /** The recorder's listener: hands each state to the session's event channel, in call order. */
    class CaptureStateHandler(private val session: SessionState) : (CaptureState) -> Unit {
        override fun invoke(state: CaptureState) {
            // Dispatchers.Unconfined runs StateEmitter on the calling thread up to its first
            // suspension point.
            session.scope.launch(Dispatchers.Unconfined) { StateEmitter(session, state)() }
        }
    }

    object IntentStarter {
        /** An intent for this service carrying the capture consent's result data (null to stop). */
        fun newIntent(context: Context, data: Intent?): Intent =
            Intent(context, ScreenCaptureService::class.java).putExtra(EXTRA_RESULT_DATA, data)
    }

    /**
     * Action strings, the extra's key and the notification channel and id used by this service.
     */
    private companion object {
        const val ACTION_START = "com.zendaren.android.ACTION_START_RECORDING"
        const val ACTION_STOP = "com.zendaren.android.ACTION_STOP_RECORDING"
        const val EXTRA_RESULT_DATA = "screen_capture_result_data"
        const val CHANNEL_ID = "com.zendaren.android.screenRecorder"
        const val NOTIFICATION_ID = 1425364175
    }
}
