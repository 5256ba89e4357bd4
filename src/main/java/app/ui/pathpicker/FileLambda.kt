/*
 * Keeps a fixed set of arguments and, when invoked with a Composer, forwards them to
 * PathPickerSheet. The changed flags it passes come from a constant, not from the caller's changed
 * argument.
 */
package app.ui.pathpicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.picker.PathPickerListener
import java.nio.file.Path

class FileLambda(
    private val name: String,
    private val index: Int,
    private val enabled: Boolean,
    private val path: Path,
    private val onDismiss: () -> Unit,
    private val listener: PathPickerListener,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) {
    PathPickerSheet(
        name,
        index,
        enabled,
        path,
        onDismiss,
        listener,
        composer = composer,
        changed = updateChangedFlags(229377))
  }
}
