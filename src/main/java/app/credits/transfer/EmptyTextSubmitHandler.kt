/*
 * No-argument callback that sends UpdateDestinationId with an empty string to onSubmit.
 */
package app.credits.transfer

internal class EmptyTextSubmitHandler(
    private val onSubmit: (TransferAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onSubmit(
            TransferAction.UpdateDestinationId(""),
        )
    }
}
