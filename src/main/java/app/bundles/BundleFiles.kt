/*
 * Gathers every file a Certification points to, one per attachment of each acquisition plus
 * whichever report and certification metadata paths resolve, and sums their sizes.
 */
package app.bundles

import app.files2.Certification
import app.storage2.PathResolver
import app.storage2.resolvePath
import app.storage2.resolvePathOrNull
import java.io.File

/**
 * Collects all files referenced by a Certification.
 */
fun Certification.collectFiles(pathsResolver: PathResolver): List<File> =
    acquisitions.flatMap { acq ->
        acq.attachments.map { attachment -> pathsResolver.resolvePath(attachment.fileData).toFile() }
    } + listOfNotNull(
        pathsResolver.resolvePathOrNull(reportFileMetadata),
        reportDataFileMetadata?.let { pathsResolver.resolvePathOrNull(it) },
        certificationFileMetadata?.let { pathsResolver.resolvePathOrNull(it) },
    ).mapNotNull { path -> path.toFile() }

/**
 * File.length() returns 0 for a file that does not exist, so a listed but absent file adds nothing
 * to the total.
 */
fun Certification.totalBytes(pathsResolver: PathResolver): Long =
    collectFiles(pathsResolver).sumOf { file -> file.length() }
