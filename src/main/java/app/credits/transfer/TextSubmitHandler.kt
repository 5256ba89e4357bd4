package app.credits.transfer

/**
 * Sends any submitted string, unchanged, as the new destination id through UpdateDestinationId.
 */
internal class TextSubmitHandler(
    private val onSubmit: (TransferAction) -> Unit,
) : (String) -> Unit {

    override fun invoke(it: String) {
        onSubmit(
            TransferAction.UpdateDestinationId(it),
        )
    }
}
