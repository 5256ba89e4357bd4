/*
 * Gives LapListContent's items a null content type; out-of-range indexes throw from items[p0].
 */
package app.progress

import java.time.Duration

internal class DiscardingNullMapper(
    private val transform: NullItemCallback,
    private val items: List<Duration>
) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? {
        items[p0]
        return null
    }
}
