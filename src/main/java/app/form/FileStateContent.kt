package app.form

import Q0.z0_2
import java.nio.file.Paths
import kotlin.jvm.internal.Lambda
import pathpicker.PathPickerModal
import pathpicker.PathPickerScreen

/** Shows the path picker that fits the current [FileState]. */
class FileStateContent(
    val state: z0_2<FileState>,
    val onLoaded: (FileWrapper) -> Unit,
    val fileState: FileWrapper,
) : Lambda<Unit>(2), Function2<Q0.o_2, Int, Unit> {

    override operator fun invoke(p1: Q0.o_2, p2: Int) {
        val composer = p1
        // Skips when the composer allows it and the flags report no change.
        if ((p2 and 0xb) == 2 && composer.r()) {
            composer.x()
        } else {
            val stateHolder = state
            val value = stateHolder.value
            val isModal = value is FileState.Modal
            val empty = Q0.o_2.a_2.a
            val fileState = this.fileState
            val onLoaded = this.onLoaded
            if (isModal) {
                composer.K(-2029682239)
                val modal = value as FileState.Modal
                val path = Paths.get(modal.file.location.path)
                var title = modal.item.title
                // A null title is shown as an empty string.
                if (title == null) {
                    title = ""
                }
                val pageState = modal.pageState
                val canContinue = pageState.canContinue
                composer.K(1735646733)
                var rememberedValue = composer.f()
                // Remembered once; it only holds stateHolder, so it never needs rebuilding.
                if (rememberedValue === empty) {
                    rememberedValue = CloseModalAction(stateHolder)
                    composer.D(rememberedValue)
                }
                val onClose = rememberedValue as Function0<Unit>
                composer.C()
                // Rebuilt on every composition because it captures the current modal.
                val update = ClauseUpdateAction(onLoaded, fileState, modal)
                PathPickerModal(title, pageState.page, canContinue, path, onClose, update, composer, 229376)
                composer.C()
            } else if (value is FileState.Screen) {
                composer.K(-2028509757)
                val screen = value
                // Paths.get throws InvalidPathException if the location path is not a valid path.
                val path2 = Paths.get(screen.file.location.path)
                val item = screen.item
                val canContinue = screen.file.canContinue
                composer.K(1735684685)
                var rememberedValue2 = composer.f()
                if (rememberedValue2 === empty) {
                    rememberedValue2 = ClearErrorAction(stateHolder)
                    composer.D(rememberedValue2)
                }
                val onClear = rememberedValue2 as Function0<Unit>
                composer.C()
                // Reset and open actions capture the current screen, so they are rebuilt each
                // composition.
                val reset = ResetDocumentAction(onLoaded, fileState, screen)
                val open = FileOpenAction(onLoaded, fileState, screen)
                PathPickerScreen(item.title, path2, canContinue, onClear, reset, open, composer, 25088)
                composer.C()
            } else if (value == FileState.None) {
                composer.K(1735708237)
                composer.C()
            } else {
                composer.K(-2027601767)
                composer.C()
            }
        }
    }
}
