/*
 * Takes a photo through runCapture, which is given the current controller, the time supplier and a
 * lambda that fetches location. In zoom mode it sets the first zoom ratio, waits for that request,
 * takes a second photo, then requests the second ratio. onResult fires only when every shot taken
 * succeeded. Failures are logged and never passed to onResult.
 */
package app.camera.capture

import androidx.camera.core.ImageCapture as V_2
import androidx.camera.core.Camera as k_2
import androidx.compose.runtime.MutableState as z0_2
import android.content.Context
import android.location.Location
import app.media3.MediaFileMetadata
import com.google.android.gms.location.LocationServices
import com.google.accompanist.permissions.MultiplePermissionsState as d_2
import com.google.accompanist.permissions.PermissionStatus as q_2
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.google.common.util.concurrent.ListenableFuture
import logging.Logger2
import logging.error
import ntp.NTPDateTime
import app.net.result.Outcome

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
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
  /**
   * When usesZoom is true, zoomRatios must hold at least two entries, or get(0) or get(1) throws.
   */
  suspend fun capture() {
    val firstResult =
      runCapture(controllerRef.value, onCaptureSupplier) { captureLocation() }
    // A failure is logged here through Logger2 and again below through errorLogger with a message.
    if (firstResult is Outcome.Failure) {
      Logger2.error(firstResult.error)
    }

    // Without zoom, onResult gets null as its second argument.
    if (!usesZoom) {
      when (firstResult) {
        is Outcome.Success -> onResult(firstResult.data, null)
        is Outcome.Failure ->
          errorLogger.error("Failed to capture photo", Logger2.tag(), firstResult.error)
      }
      return
    }

    // The second shot is taken at the first zoom ratio, then the zoom goes back to the second ratio.
    awaitZoom(zoomControl.cameraControl.setZoomRatio(zoomRatios.value.get(0)))
    val secondResult =
      runCapture(controllerRef.value, onCaptureSupplier) { captureLocation() }
    if (secondResult is Outcome.Failure) {
      Logger2.error(secondResult.error)
    }

    // This request is not awaited, so capture can return before the zoom changes.
    zoomControl.cameraControl.setZoomRatio(zoomRatios.value.get(1))

    // The second shot is taken even after a failed first, but only the first error goes to
    // errorLogger then.
    when {
      firstResult is Outcome.Success && secondResult is Outcome.Success ->
        onResult(firstResult.data, secondResult.data)
      firstResult is Outcome.Success && secondResult is Outcome.Failure ->
        errorLogger.error("Failed to capture photo", Logger2.tag(), secondResult.error)
      firstResult is Outcome.Failure ->
        errorLogger.error("Failed to capture photo", Logger2.tag(), firstResult.error)
    }
  }

  /** Suspends until the zoom request has completed, whether or not it succeeded. */
  private suspend fun awaitZoom(future: ListenableFuture<*>) =
    suspendCancellableCoroutine<Unit> { cont ->
      future.addListener({ cont.resume(Unit) }, { it.run() })
    }

  /** Returns the last known location if any permission is granted, else null. */
  private suspend fun captureLocation(): Location? {
    val permissions = locationClient.permissions
    // One granted permission is enough, for example coarse granted while fine is denied.
    if (permissions.any { it.status == q_2.Granted }) {
      return try {
        LocationServices.getFusedLocationProviderClient(context).lastLocation.await()
      } catch (_: Throwable) {
        null
      }
    }
    return null
  }
}
