/*
 * Captures a title, path, enabled flag, dismiss callback, state and callbacks. On invoke it passes
 * them, with the given composer, to PathPickerScreen, and the changed flags come from a constant
 * rather than from the changed argument.
 */
package app.ui.pathpicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.picker.PathPickerCallbacks
import app.picker.PathPickerState
import java.nio.file.Path

class ShowFileLambda(
    private val title: String,
    private val path: Path,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val state: PathPickerState,
    private val callbacks: PathPickerCallbacks,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) {
    PathPickerScreen(
        title,
        path,
        enabled,
        onDismiss,
        state,
        callbacks,
        composer = composer,
        changed = updateChangedFlags(25089))
  }
}
