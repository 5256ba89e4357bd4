/*
 * Defines the four top-level destinations as singleton objects, each carrying its route string.
 * ALL lists them in a fixed order, and findStartDestination uses that order as precedence.
 */
package app.navigation

sealed class Destination(val route: String) {
    companion object {
        /**
         * Lazy, so the list is built on first access, after the nested objects have been
         * initialised, and not while the companion itself initialises.
         */
        val ALL: List<Destination> by lazy {
            listOf(HomeDestination, ArchiveDestination, CertificationDestination, ProfileDestination)
        }
    }

    object HomeDestination : Destination("home") {
        /**
         * Equality goes by type, and hashCode returns a fixed constant, so equal values always
         * hash alike.
         */
        override fun equals(other: Any?): Boolean = this === other || other is HomeDestination
        override fun hashCode(): Int = -1099002437
        override fun toString(): String = "Home"
    }

    object ArchiveDestination : Destination("archive") {
        override fun equals(other: Any?): Boolean = this === other || other is ArchiveDestination
        override fun hashCode(): Int = -1686615450
        override fun toString(): String = "Archive"
    }

    object CertificationDestination : Destination("certification") {
        override fun equals(other: Any?): Boolean = this === other || other is CertificationDestination
        override fun hashCode(): Int = 1815081822
        override fun toString(): String = "Certification"
    }

    object ProfileDestination : Destination("profile") {
        override fun equals(other: Any?): Boolean = this === other || other is ProfileDestination
        override fun hashCode(): Int = -1247939763
        override fun toString(): String = "Profile"
    }
}
