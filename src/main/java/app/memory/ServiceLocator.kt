package app.memory

import app.cache.CacheStore

/** A singleton holding a shared [CacheStore]. */
object ServiceLocator {
    /**
     * Stays null until assigned; readers must handle its absence.
     */
    internal var delegate: CacheStore? = null
}
