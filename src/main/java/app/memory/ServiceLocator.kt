package app.memory

import coil.disk.DiskCache

/** A singleton holding a shared [DiskCache]. */
object ServiceLocator {
    /**
     * Stays null until assigned; readers must handle its absence.
     */
    internal var delegate: DiskCache? = null
}
