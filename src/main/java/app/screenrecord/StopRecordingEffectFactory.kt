/*
 * Acts as a DisposableEffect body that does nothing on entry. It returns a StopRecordingAction, so
 * recording is told to stop when the effect leaves composition.
 */
package app.screenrecord

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class StopRecordingEffectFactory(private val context: Context) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = StopRecordingAction(context)
}
