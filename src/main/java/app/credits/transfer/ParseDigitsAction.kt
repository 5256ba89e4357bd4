/*
 * Strips non-digits and sends the number: "1,2a3" gives 123, while no digits or a value beyond Int
 * range gives 0.
 */
package app.credits.transfer

class ParseDigitsAction(
    private val onValueChange: (TransferAction) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onValueChange(
            TransferAction.UpdateCreditsToTransfer(
                runCatching {
                    value.filter { it.isDigit() }.toInt()
                }.getOrDefault(0),
            ),
        )
    }
}
