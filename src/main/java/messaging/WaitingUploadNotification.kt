package messaging

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Id of the waiting-upload notification: a later one replaces it rather than stacking up.
 */
const val WAITING_UPLOAD_NOTIFICATION_ID = 1001

/**
 * Posts the "certifications waiting for upload" notification that [builder] holds.
 */
fun showWaitingUploadNotification(context: Context, manager: NotificationManager, builder: NotificationCompat.Builder) {
    manager.notify(WAITING_UPLOAD_NOTIFICATION_ID, builder.build())
}
