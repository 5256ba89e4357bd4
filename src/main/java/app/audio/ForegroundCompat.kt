package app.audio

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat

/** Puts the recorder service in the foreground as the microphone service its manifest declares. */
object ForegroundCompat {
    fun startForegroundCompat(service: Service, notification: Notification) =
        ServiceCompat.startForeground(service, 1425364174, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
}
