/*
 * Accepts a Long and does nothing, a listener that ignores every value.
 */
package app.progress

internal object NoOpLongConsumer : (Long) -> Unit {
    override fun invoke(p0: Long) {
    }
}
