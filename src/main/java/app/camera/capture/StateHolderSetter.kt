package app.camera.capture

import D.G0_2
import Q0.z0_2

/** Updates the state holder with the latest reported value. */
internal class StateHolderSetter(private val stateHolder: z0_2<G0_2>) :
  Function1<G0_2, kotlin.Unit> {

  override operator fun invoke(state: G0_2) {
    // Overwrites any previous value, so the latest report always wins.
    stateHolder.value = state
  }
}
