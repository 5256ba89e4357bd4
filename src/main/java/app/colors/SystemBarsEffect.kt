/*
 * Disposal decrements the shared activeCount. When the remaining count equals this level's depth
 * and an outer level exists, it reapplies the outer colors.
 */
package app.colors

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController

class SystemBarsEffect(
    private val depth: Int,
    private val outerColors: SystemColors?,
    private val view: View,
    private val sbh: SystemUiController,
): DisposableEffectResult {
    override fun dispose() {
        if (--activeCount == depth && outerColors != null)
            applySystemBarColors(view, outerColors, sbh)
    }
}
