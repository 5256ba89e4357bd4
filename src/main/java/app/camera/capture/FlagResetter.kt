package app.camera.capture

import Q0.z0_2

/** Resets the flag to false whenever it is invoked, with or without an error. */
internal class FlagResetter(private val flagRef: z0_2<Boolean>) :
  Function1<Throwable?, kotlin.Unit> {

  override operator fun invoke(throwable: Throwable?) {
    // The throwable is ignored, so success and failure both clear the flag.
    flagRef.value = false
  }
}
