package app.camera.capture

import D.V_2
import D.k_2
import Q0.z0_2
import android.content.Context
import android.location.Location
import app.media3.MediaFileMetadata
import com.google.android.gms.internal.location.zzbi
import e6.d_2
import e6.q_2
import logging.Logger2
import ntp.NTPDateTime
import app.net.result.Outcome

/** Coordinates single and dual-zoom photo capture with optional location metadata. */
internal class PhotoCaptureTask(
  private val usesZoom: Boolean,
  private val zoomControl: k_2,
  private val controllerRef: z0_2<V_2>,
  private val onCaptureSupplier: () -> NTPDateTime,
  private val locationClient: d_2,
  private val context: Context,
  private val zoomRatios: z0_2<List<Float>>,
  private val onResult: (MediaFileMetadata, MediaFileMetadata?) -> Unit,
  private val errorLogger: Logger2,
) {
  suspend fun capture() {
    val firstResult =
      runCapture(controllerRef.value, onCaptureSupplier) { captureLocation() }
    // Failures are logged here and again through errorLogger below, so each one appears twice.
    if (firstResult is Outcome.Failure) {
      Logger2.LoggerHelpers.log(Logger2.Level2.ERROR, firstResult.error)
    }

    if (!usesZoom) {
      when (firstResult) {
        is Outcome.Success -> onResult(firstResult.data, null)
        is Outcome.Failure ->
          errorLogger.error("Failed to capture photo", firstResult.error)
      }
      return
    }

    // The second shot is taken at the first zoom ratio, then the zoom goes back to the second ratio.
    zoomControl.a().c(zoomRatios.value.get(0))
    // Reads controllerRef again, so the second shot uses the current controller.
    val secondResult =
      runCapture(controllerRef.value, onCaptureSupplier) { captureLocation() }
    if (secondResult is Outcome.Failure) {
      Logger2.LoggerHelpers.log(Logger2.Level2.ERROR, secondResult.error)
    }

    // Runs whether or not the second shot succeeded, so the zoom always returns to the second
    // ratio.
    zoomControl.a().c(zoomRatios.value.get(1))

    // A failed first shot discards the second result, and onResult runs only when both shots
    // succeed.
    when {
      firstResult is Outcome.Success && secondResult is Outcome.Success ->
        onResult(firstResult.data, secondResult.data)
      firstResult is Outcome.Success && secondResult is Outcome.Failure ->
        errorLogger.error("Failed to capture photo", secondResult.error)
      firstResult is Outcome.Failure ->
        errorLogger.error("Failed to capture photo", firstResult.error)
    }
  }

  /** Returns the last known location if any permission is granted, else null. */
  private suspend fun captureLocation(): Location? {
    val permissions = locationClient.b
    if (permissions.any { it.status == q_2.b_2 }) {
      // Any error while reading the location gives null, so the photo is still taken without
      // location.
      return try {
        T7.n_2.a
        ai.d_2.a(zzbi(context).lastLocation, null)
      } catch (_: Throwable) {
        null
      }
    }
    return null
  }
}
