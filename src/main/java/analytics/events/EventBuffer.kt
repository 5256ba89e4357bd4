/*
 * Pairs an insertion-ordered set with an insertion-ordered map, both untyped.
 */
package analytics.events

internal class EventBuffer {
    val eventIdSet = LinkedHashSet<Any?>()
    val eventPropertiesMap = LinkedHashMap<Any?, Any?>()
}
