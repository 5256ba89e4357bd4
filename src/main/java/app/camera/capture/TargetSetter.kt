package app.camera.capture

import D.i0_2
import Q0.z0_2

/** Stores the latest reported value in the holder. */
internal class TargetSetter(private val targetHolder: z0_2<i0_2?>) :
  Function1<i0_2, kotlin.Unit> {

  override operator fun invoke(target: i0_2) {
    // Overwrites any previous value, so the latest report always wins.
    targetHolder.value = target
  }
}
