package app.form

import kotlin.jvm.internal.Lambda

/** Passes the file state updated with the screen's item to [onLoaded]. */
class FileOpenAction(
    val onLoaded: (FileWrapper) -> Unit,
    val fileState: FileWrapper,
    val screen: FileState.Screen,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val item = screen.item
        val update = DefaultUpdate
        // Applies DefaultUpdate to the screen's item in a new file state, then hands it to
        // onLoaded.
        val updated = updateItem(fileState, item, update)
        onLoaded.invoke(updated)
    }
}
