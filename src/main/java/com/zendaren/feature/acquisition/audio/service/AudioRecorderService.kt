/*
 * Runs one audio recording as a foreground service, driven by three intent actions: start, stop
 * and read-max-amplitude. Start posts a low-importance notification, enters the foreground and
 * creates a RecordingSession. That session's state callback forwards every state to the injected
 * Recorder, stamps a time mark on Recording and stops the service on Finished. Amplitude reads do
 * nothing until that mark exists; after that, each read reports the time since the previous read
 * along with the amplitude. The stop action and task removal both stop the session on a background
 * scope and log any failure.
 */
package com.zendaren.feature.acquisition.audio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.zendaren.android.MainActivity
import com.zendaren.android.R
import javax.inject.Inject
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.audio.BaseRecorderService
import app.audio.ForegroundCompat
import app.audio.Recorder
import app.audio.RecordingSession
import app.audio.RecordingState
import app.net.result.Outcome

class AudioRecorderService : BaseRecorderService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Default
     * runs the stop work off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Inject
    lateinit var audioRecorderHandler: Recorder

    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Set only by the start action and null until then, so stop, amplitude reads and task removal
     * find no session before a start.
     */
    private var recordingSession: RecordingSession? = null

    /**
     * Stays null until the session reports Recording, so it gates amplitude reads. It is re-marked
     * on every read, so a Recording state at 0 ms, a read at 200 ms and a read at 450 ms report
     * 200 ms and then 250 ms.
     */
    private var lastReadMark: TimeSource.Monotonic.ValueTimeMark? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            "com.zendaren.android.ACTION_START_AUDIO_RECORDING" -> {
                val name = getString(R.string.channel_name)
                // This channel id must match the id passed to the builder below, or the
                // notification has no channel.
                val channel =
                    NotificationChannel("com.zendaren.android.audioRecorder", name, NotificationManager.IMPORTANCE_LOW)
                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(channel)

                val notificationIntent = Intent(this, MainActivity::class.java).apply {
                    setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val notification = NotificationCompat.Builder(this, "com.zendaren.android.audioRecorder")
                    .setGroup(packageName)
                    .setContentTitle(getString(R.string.recording_notification_title))
                    .setContentText(getString(R.string.recording_notification_text))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setColor(resources.getColor(R.color.notification_color, null))
                    .setContentIntent(pendingIntent)
                    .build()

                // From API 30 the foreground start goes through ForegroundCompat; older versions
                // call startForeground directly with a fixed notification id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ForegroundCompat.startForegroundCompat(this, notification)
                } else {
                    startForeground(
                        1425364174,
                        notification
                    )
                }

                val session = RecordingSession(this) { state ->
                    audioRecorderHandler.updateState(state)
                    if (state is RecordingState.Recording) {
                        lastReadMark = TimeSource.Monotonic.markNow()
                    }
                    if (state is RecordingState.Finished) {
                        // stopSelf(startId) stops the service only if no newer start request has
                        // arrived since this one.
                        stopSelf(startId)
                    }
                }
                session.start()
                recordingSession = session
            }

            "com.zendaren.android.ACTION_STOP_AUDIO_RECORDING" -> {
                val onResult: suspend (Outcome<Unit>) -> Unit = { outcome ->
                    when (outcome) {
                        is Outcome.Success -> Unit
                        is Outcome.Failure -> Logger.log(Logger.Level2.ERROR, outcome.error)
                    }
                }
                scope.launch {
                    // If stop throws, stopSelf is skipped and the Throwable becomes a Failure that
                    // onResult logs.
                    val outcome: Outcome<Unit> = runCatching {
                        recordingSession?.stop()
                        stopSelf()
                    }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
                    onResult(outcome)
                }
            }

            "com.zendaren.android.ACTION_READ_MAX_AMPLITUDE" -> {
                val previousMark = lastReadMark
                if (previousMark != null) {
                    // The mark is reset before the amplitude is read, so a failed read still
                    // starts the next interval now.
                    lastReadMark = TimeSource.Monotonic.markNow()
                    val session = recordingSession
                    if (session != null) {
                        // Any Throwable from getRecorder or maxAmplitude becomes null, and that
                        // read is dropped without reporting.
                        val amplitude: Int? = try {
                            session.getRecorder().maxAmplitude
                        } catch (e: Throwable) {
                            null
                        }
                        if (amplitude != null) {
                            // Reports the time elapsed since the previous read together with the amplitude.
                            audioRecorderHandler.emitRecordingState(previousMark.elapsedNow(), amplitude)
                        }
                    }
                }
            }
        }

        // The system will not recreate the service with a null intent after killing it, which
        // matters because the action is read from a non-null intent.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Mirrors the stop action, so removing the app's task ends the recording and the service.
        scope.launch {
            val outcome: Outcome<Unit> = runCatching {
                recordingSession?.stop()
                stopSelf()
            }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
            when (outcome) {
                is Outcome.Success -> Unit
                is Outcome.Failure -> Logger.log(Logger.Level2.ERROR, outcome.error)
            }
        }
    }
}
