package app.ui.components2

class ThrowableItemContent(
    val itemContent: Function3<Throwable, Q0.o_2, Int, Unit>,
    val error: Throwable
) : Function3<u0.v_2, Q0.o_2, Int, Unit> {
    override operator fun invoke(scope: u0.v_2, composer: Q0.o_2, changed: Int) {
        // Skips when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.x()
        } else {
            // Passes the captured error with a fixed flag of 8, not the incoming changed value.
            this.itemContent.invoke(this.error, composer, 8)
        }
    }
}
