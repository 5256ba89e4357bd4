package app.backup

import Q0.z0_2

private class ResetFlagAction(
    private val state: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Repeated calls leave the flag false.
        state.value = false
    }
}
