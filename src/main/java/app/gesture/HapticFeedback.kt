/*
 * Plays one haptic pulse on the given view, using GESTURE_END on Android R and later and
 * CONTEXT_CLICK before.
 */
package app.gesture

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

class HapticFeedback(private val view: View) {

    /**
     * GESTURE_END is only read once the SDK check passes.
     */
    @Suppress("InlinedApi")
    fun performHaptic() {
        val feedback = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                HapticFeedbackConstants.GESTURE_END
            }
            else -> {
                HapticFeedbackConstants.CONTEXT_CLICK
            }
        }
        view.performHapticFeedback(feedback)
    }
}
