/*
 * Immutable pair of a key and a string value, both required.
 */
package analytics.events

internal class EventProperty @JvmOverloads constructor(val key: String, val value: String)
