package app.progress

import Q0.z0_2

class ShowFlagOnDismiss(
    private val flag: z0_2<Boolean>
) : () -> Unit {
    /**
     * Same effect as ShowFlagOnClick: sets the flag true and never clears it.
     */
    override fun invoke() {
        flag.value = true
    }
}
