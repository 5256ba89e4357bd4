/*
 * Suspends until the key is handed to notesFlow.
 */
package app.certification3

internal class EmitNoteLambda(val viewModel: CertificationNotesViewModel, val value: String) {
        suspend operator fun invoke() {
                viewModel.notesFlow.emit(value)
        }
}
