/*
 * Runs a photo capture on the IO dispatcher and folds the result into an Outcome: Success wraps
 * the capture metadata, and Failure wraps whatever was thrown.
 */
package app.camera.capture

import androidx.camera.core.ImageCapture as V_2
import android.location.Location
import app.net.result.Outcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ntp.NTPDateTime

suspend fun runCapture(
    imageCapture: V_2,
    metadataFunction: () -> NTPDateTime,
    locationFunction: suspend () -> Location?
) = runCatching {
    withContext(Dispatchers.IO) {
        PhotoCapture(imageCapture, locationFunction, metadataFunction).capture(this)
    }
}.map {
    Outcome.Success(it)
}.getOrElse {
    Outcome.Failure(it)
}
