package app.bundles

import app.files2.Certification
import app.storage2.PathResolver
import app.storage.resolvePath
import app.storage.resolvePathOrNull
import java.io.File

/**
 * Collects all files referenced by a Certification.
 */
fun Certification.collectFiles(pathsResolver: PathResolver): List<File> =
    acquisitions.flatMap { acq ->
        acq.attachments.map { attachment -> resolvePath(pathsResolver, attachment.fileData).toFile() }
    } + listOfNotNull(
        resolvePathOrNull(pathsResolver, reportFileMetadata),
        reportDataFileMetadata?.let { resolvePathOrNull(pathsResolver, it) },
        certificationFileMetadata?.let { resolvePathOrNull(pathsResolver, it) },
    ).mapNotNull { path -> path.toFile() }

/**
 * File.length() returns 0 for a missing file, so absent files add nothing; a path listed twice
 * counts twice.
 */
fun Certification.totalBytes(pathsResolver: PathResolver): Long =
    collectFiles(pathsResolver).sumOf { file -> file.length() }
