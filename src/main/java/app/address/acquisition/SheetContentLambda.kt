/*
 * Passes a DismissThenCallback over sheet and onDismiss, together with
 * AddressComposables.gpsIconContent, to N0.w1_2.a.
 */
package app.address.acquisition

/** Composable lambda: icon button that runs [DismissThenCallback]. */
internal class SheetContentLambda(
    private val sheet: h1.l_2,
    private val onDismiss: LaunchLocationFetch
) : (Q0.o_2, Int) -> Unit {
    override fun invoke(p1: Q0.o_2, p2: Int) {
        // For example, p2 = 2 with p1.r() true goes to the else branch, while p2 = 3 always takes
        // the first branch.
        if ((p2 and 0xB) != 2 || !p1.r()) {
            N0.w1_2.a(
                DismissThenCallback(sheet, onDismiss),
                null,
                false,
                null,
                null,
                AddressComposables.gpsIconContent,
                p1, 196608, 30
            )
        } else {
            p1.x()
        }
    }
}
