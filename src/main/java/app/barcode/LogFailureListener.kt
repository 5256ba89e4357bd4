/*
 * Logs each Task failure's exception as a warning under Logger.tag().
 */
package app.barcode

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger

class LogFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        Logger
            .warnTag(Logger.tag(), e)
    }
}
