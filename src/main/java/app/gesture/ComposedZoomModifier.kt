/*
 * Turns a tap followed by a second press and vertical drag into zoom steps for a
 * TransformGestureDetector. The pointerInput block sends each vertical step as a ZoomEvent.Zooming
 * over a channel. A LaunchedEffect loop reads that channel and applies the steps inside one
 * gestureOn session at user-input priority. A closing ZoomEvent.ZoomNone ends the session and
 * calls velocityState, and a quick second tap with no drag calls decayState.
 */
package app.gesture

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange

import java.util.concurrent.CancellationException

import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

fun Modifier.composedZoomModifier(
  scrollState: (Offset) -> Unit,
  decayState: (Offset) -> Unit,
  velocityState: () -> Unit,
  enabled: Boolean,
  inputHandler: TransformGestureDetector,
): Modifier = composed {
  val currentOnDown by rememberUpdatedState(scrollState)
  val currentUpCallback by rememberUpdatedState<((Offset) -> Unit)?>(null)
  val currentMoveCallback by rememberUpdatedState<((Offset) -> Unit)?>(null)
  val currentOnUp by rememberUpdatedState(decayState)
  val currentOnMove by rememberUpdatedState(velocityState)

  // Remembered so the pointer handler and the effect loop share one queue across recompositions;
  // being unbounded, trySend never fails for lack of space.
  val eventLoop = remember { Channel<ZoomEvent>(Channel.UNLIMITED) }

  // Feeds the queued zoom events into the transform until the gesture ends
  LaunchedEffect(Unit) {
    while (isActive) {
      var result = eventLoop.receive()
      try {
        // One gestureOn call spans a whole drag: the inner loop keeps receiving until a
        // non-Zooming event arrives, so every step of one drag runs in the same session.
        inputHandler.gestureOn(MutatePriority.UserInput) {
          while (result is ZoomEvent.Zooming) {
            (result as? ZoomEvent.Zooming)?.let { transform(scrollDelta = it.zoomDelta, centroid = it.centroid) }
            result = eventLoop.receive()
          }
        }

        // The gesture has ended, so the interaction is over
        if (result is ZoomEvent.ZoomNone) {
          currentOnMove()
        }
      } catch (e: CancellationException) {
        // A cancelled gesture is dropped and the loop waits for the next event
      }
    }
  }

  // The custom raw gesture implementation of zoom
  pointerInput(enabled) {
    val onDown = currentOnDown
    val onUp = currentUpCallback
    val onMove = currentMoveCallback
    // Both wrappers read enabled as captured when the block starts; pointerInput is keyed on
    // enabled, so a change restarts the block with the new value, while onDown fires regardless.
    val onFling: (Offset) -> Unit = { if (enabled) currentOnUp(it) }
    val onFinished: (ZoomEvent) -> Unit = { if (enabled) eventLoop.trySend(it) }

    awaitEachGesture {
      val firstEvent = awaitFirstDown()
      firstEvent.consume()
      onDown(firstEvent.position)

      // Without a move callback the timeout is Long.MAX_VALUE / 2, so in practice the first press
      // never times out as a long press.
      val timeout = onMove?.let { viewConfiguration.longPressTimeoutMillis } ?: (Long.MAX_VALUE / 2)

      var secondEvent: PointerInputChange? = null
      try {
        secondEvent = withTimeout(timeout) { waitForUpOrCancellation(PointerEventPass.Main) }
        // consume the release
        secondEvent?.consume()
      } catch (e: PointerEventTimeoutCancellationException) {
        // The press outlasted the timeout
        onMove?.invoke(firstEvent.position)
        consumeUntilUp()
      }

      // The first press was cancelled or held too long
      val upEvent = secondEvent ?: return@awaitEachGesture

      // Downs earlier than doubleTapMinTimeMillis after the first release are skipped; null means
      // no valid second press came within doubleTapTimeoutMillis.
      val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
        val minUptime = upEvent.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
        var change: PointerInputChange
        do {
          change = awaitFirstDown()
        } while (change.uptimeMillis < minUptime)
        change
      }
      val fixedDragPoint = TimeSource.Monotonic.markNow()
      secondDown?.consume()

      // shortcut if there was no second press
      if (secondDown == null) {
        onUp?.invoke(upEvent.position)
        return@awaitEachGesture
      }

      val maxDistance = with(this@pointerInput) { viewConfiguration.minimumTouchTargetSize.toSize() }
      val totalChange = secondDown.position - upEvent.position
      // Both axes must be strictly inside the minimum touch target size, e.g. with a 48 by 48
      // target an offset of (30, 60) fails on y and the gesture is dropped without zooming.
      if (!(abs(totalChange.x) < maxDistance.width) || !(abs(totalChange.y) < maxDistance.height)) {
        return@awaitEachGesture
      }

      // The overshoot past slop maps to 1 + 0.004 * zoom clamped to 0.1..2: a 50 px overshoot
      // gives 1.2, while -300 gives -0.2 and is clamped to 0.1.
      val slopChange = awaitVerticalTouchSlopOrCancellation(secondDown.id) { downEvent, zoom ->
        val amount = (zoom * 0.004f + 1f).coerceIn(0.1f, 2f)

        val updateDelta = ZoomEvent.Zooming(amount, secondDown.position)
        onFinished(updateDelta)

        downEvent.consume()
      }

      if (slopChange == null) {
        // Released without dragging: a double tap if it was quick enough
        if (fixedDragPoint.elapsedNow() < viewConfiguration.doubleTapTimeoutMillis.toDuration(DurationUnit.MILLISECONDS)) {
          onFling(secondDown.position)
        }
        return@awaitEachGesture
      }

      // Vertical drag after the second press zooms around the second press position
      verticalDrag(secondDown.id) { downEvent ->
        val amount = (downEvent.positionChange().y * 0.004f + 1f).coerceIn(0.1f, 2f)

        // Each drag event uses its own y delta with the same formula, so the channel gets one
        // factor per event, all centred on the second press position rather than the finger.
        val updateDelta = ZoomEvent.Zooming(amount, secondDown.position)
        onFinished(updateDelta)

        downEvent.consume()
      }
      // Sent whether the drag ended by release or cancellation; it ends the gestureOn session and
      // triggers velocityState.
      onFinished(ZoomEvent.ZoomNone)
    }
  }
}
