/*
 * Keeps a path and a view state and forwards them to PathPickerRoute when invoked, using fixed
 * changed flags instead of the incoming value.
 */
package app.ui.pathpicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.state.PathViewState
import java.nio.file.Path

class PathLambda(private val path: Path, private val viewState: PathViewState) :
    Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) {
    PathPickerRoute(
        path,
        viewState,
        composer = composer,
        changed = updateChangedFlags(513))
  }
}
