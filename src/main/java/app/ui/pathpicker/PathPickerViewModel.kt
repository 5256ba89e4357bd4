/*
 * Exposes the injected PathResolver so the picker composables can resolve paths and copy them.
 */
package app.ui.pathpicker

import app.storage2.PathResolver
import androidx.lifecycle.ViewModel

internal class PathPickerViewModel(
    val pathsResolver: PathResolver,
) : ViewModel()
