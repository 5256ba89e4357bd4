package app.cache.cleanup

import app.reports.PageRepository
import app.storage2.PathResolver

/**
 * Holds the repository and path resolver shared by cleaners.
 */
class CleanupContext(
    val certificationRepository: PageRepository,
    val pathsResolver: PathResolver,
)
