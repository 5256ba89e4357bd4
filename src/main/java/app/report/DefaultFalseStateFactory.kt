/*
 * Singleton factory returning a new MutableState holding false on each call, used by
 * LoadingContentRenderer.
 */
package app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultFalseStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
