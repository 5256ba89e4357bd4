package app.camera.ui

import app.util.MutableState2
import camera.MfaAuthActions
import surface.SurfaceOwner
import surfacestate.SurfaceState

// kind 0 stores the preview in the state, any other kind hands the value to the surface node
class SwitchRowLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Unchecked casts: a value of the wrong type, or null for kind 0, throws. A missing surface
     * node is skipped.
     */
    override fun invoke(p1: Any?) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            (target as MutableState2<MfaAuthActions?>).value = p1 as MfaAuthActions
        } else {
            (target as SurfaceOwner).surfaceNode()?.surface = p1 as SurfaceState
        }
    }
}
