/*
 * Handles a new rotation by reading the state's current rotation first, stopping when z rejects
 * the new one, then swapping the numerator and denominator of ratio r on a quarter-turn
 * difference; r stays null if it was null.
 */
package app.camera.capture

import D.V_2
import android.util.Rational
import androidx.camera.core.impl.i0_2
import androidx.compose.runtime.MutableState
import kotlin.math.abs

class AspectRatioRotationListener(
    private val previewSettings: MutableState<V_2>,
    ) : (Int) -> Unit {
    override fun invoke(newRotation: Int) {
        val value = previewSettings.value
        val currentRotation = (value.f as i0_2).K(0)
        if (!value.z(newRotation)) return
        // Immediately update output only if needed.
        value.let {
            if (it.r != null) {
                // Example: if b gives 0 and 90, diff is 90 and 4/3 becomes 3/4; a diff of 0 or 180
                // rebuilds 4/3 unchanged.
                val diff = abs(I.d_2.b(newRotation) - I.d_2.b(currentRotation))
                it.r =
                    if (diff == 90 || diff == 270) it.r?.let { it1 ->
                        Rational(
                            it1.denominator, it1.numerator,
                        )
                    } else Rational(
                        it.r?.numerator ?: 1,
                        it.r?.denominator ?: 1,
                    )
            }
        }
    }
}
