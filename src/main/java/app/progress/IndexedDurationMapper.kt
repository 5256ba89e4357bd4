/*
 * Makes items[p0] the lazy-list key for index p0, so equal Durations give equal keys.
 */
package app.progress

import java.time.Duration

internal class IndexedDurationMapper(
    private val transform: IdentityDurationFunction,
    private val items: List<Duration>
) : (Int) -> Any {
    override fun invoke(p0: Int): Any = transform(items[p0])
}
