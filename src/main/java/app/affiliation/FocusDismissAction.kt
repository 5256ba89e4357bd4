package app.affiliation

internal class FocusDismissAction(
    private val focusState: h1.l_2,
) : (z0.K0_2) -> Unit {
    override fun invoke(
        focusScope: z0.K0_2,
    ) {
        // The focusScope argument is ignored. This always passes false to focusState.n.
        focusState.n(false)
    }
}
