package app.camera.capture

import D.E_2
import D.i0_2
import D.k_2
import Q0.z0_2
import i1.e_2
import p0.d
import v1.G_2

/** Detects taps and starts a focus and metering action at the tapped point, without auto-cancel. */
internal class TargetLocationObserver(
  private val targetRef: z0_2<i0_2?>,
  private val zoomRef: z0_2<k_2?>,
) {
  suspend fun observe(scope: G_2) {
    scope.d { location: e_2 ->
      val packed = location.a
      // Taps are ignored while no target or zoom control is set.
      targetRef.value?.let { target ->
        val ray = target.b(e_2.e(packed), e_2.f(packed))
        zoomRef.value?.a()?.let { control ->
          val builder = E_2.a_2(ray)
          // A value of 0 leaves the action without auto-cancel, so focus holds until another
          // action.
          builder.d = 0L
          control.a(E_2(builder))
        }
      }
    }
  }
}
