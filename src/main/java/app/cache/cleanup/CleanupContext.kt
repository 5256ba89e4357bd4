package app.cache.cleanup

import app.reports.PageRepository
import app.storage2.PathResolver

/**
 * Holds the repository and path resolver shared by cleaners.
 */
class CleanupContext(
    val certificationRepository: PageRepository,
    val pathsResolver: PathResolver,
) {
    /**
     * Removes the certification and its files; the server's copy too unless onlyLocally.
     */
    suspend fun delete(id: String, onlyLocally: Boolean) = CertificateFileCleaner(this, id, onlyLocally).clean()
}
