package app.camera.capture

import D.V_2
import Q0.z0_2

/** Applies the requested flash mode to the capture use case. */
internal class FlashModeSetter(
  private val flashMode: Int,
  private val controller: z0_2<V_2>,
) {
  operator fun invoke() {
    val c = controller.value
    // Only flash modes 0, 1 and 2 are accepted.
    when (flashMode) {
      0,
      1,
      2 -> Unit
      else -> throw IllegalArgumentException("Invalid flash mode: " + flashMode)
    }
    // Setting the mode and calling J both run while holding c.o, so other code locking c.o sees
    // them together.
    synchronized(
      c.o,
      object :
        Function0<kotlin.Unit> {
        override operator fun invoke() {
          c.q = flashMode
          c.J()
        }
      },
    )
  }
}
