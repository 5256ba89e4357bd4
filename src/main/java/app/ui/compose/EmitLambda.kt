/*
 * Sends the given tag to the owner's refresh signal when invoked.
 */
package app.ui.compose

class EmitLambda(
    val owner: SyncStateViewModel,
    val tag: String,
) {
    suspend operator fun invoke() {
        owner.refreshSignal.emit(tag)
    }
}
