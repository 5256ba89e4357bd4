package app.camera.capture

import D.k_2
import Q0.z0_2

/** Applies the second zoom ratio when a camera and its control are available. */
internal class ZoomRatioUpdater(
  private val zoomControl: z0_2<k_2?>,
  private val zoomRatios: z0_2<List<Float>>,
) {
  operator fun invoke() {
    // Does nothing while either control is null. Needs two zoom ratios.
    zoomControl.value?.a()?.c(zoomRatios.value.get(1))
  }
}
