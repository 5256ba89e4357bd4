package app.cache

/**
 * A cached value and the time it was stored, in epoch milliseconds.
 */
data class CacheEntry<T>(val value: T, val creationTimeMillis: Long)
