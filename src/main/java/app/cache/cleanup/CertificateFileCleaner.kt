package app.cache.cleanup

import app.bundles.collectFiles
import app.files2.Certification
import app.net.result.Outcome
import logging.Logger2

class CertificateFileCleaner(
    private val cleanupContext: CleanupContext, private val certificateId: String,
    private val onlyLocally: Boolean
) {

    /**
     * The repository call gets the negation of onlyLocally. Files are deleted only after a
     * successful fetch, and the outcome is returned unchanged either way.
     */
    suspend fun clean(): Outcome<Certification> {
        val outcome = cleanupContext.certificationRepository.fetchPage(certificateId, !onlyLocally)
        if (outcome is Outcome.Success) {
            val certification = outcome.data
            certification.collectFiles(cleanupContext.pathsResolver).forEach { file ->
                if (file.exists()) {
                    // A throwing delete is logged and the loop carries on; a false return is
                    // ignored.
                    runCatching { file.delete() }.onFailure { e ->
                        Logger2.warnTag(Logger2.tag(), e)
                    }
                }
            }
        }

        return outcome
    }
}
