/*
 * Copies one picked document into the app's files area and describes it as a FileData. acquireFile
 * runs on the IO dispatcher and first gathers the name and timestamps. For plain file URIs these
 * come straight from file attributes. For other URIs the provider's last-modified column is
 * preferred and a cached copy supplies the rest. It then picks a collision-free relative path,
 * streams the content while hashing it with SHA-256 and restores the timestamps. Failures are
 * logged and returned as the Failure outcome.
 */
package app.files3

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.core.net.toFile
import app.files.copyToCache
import com.google.common.hash.Hashing
import com.google.common.hash.HashingInputStream
import app.files2.FileData
import app.storage2.PathResolver
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributeView
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.extension
import kotlin.io.path.nameWithoutExtension
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import logging.info
import ntp.NTPDateTime
import app.net.result.Outcome
import app.net.result.getOrNull
import app.net.result.runSuspendCatching
import app.schema.metadata.DirectoryResolver

suspend fun acquireFile(
	context: Context,
	uri: Uri,
	pathUniquifier: PathResolver,
	pathResolver: DirectoryResolver,
	fileTypeProvider: () -> NTPDateTime
): Outcome<FileData> {
	// The whole block runs on the IO dispatcher, and its result is matched below as either Success
	// or Failure.
	val outcome = runSuspendCatching(Dispatchers.IO) {
		val cursorFileInfo = if (uri.scheme == "file") {
			uri.toFile().readFileInfo()
		} else {
			// Any exception here, such as a null cursor, an empty cursor or a missing column,
			// yields null, so the cached copy's timestamp is used instead.
			val lastModified: Long? = runCatching {
				context
					.contentResolver
					.query(uri, null, null, null, null)!!
					.use {
						it.moveToFirst()
						it.getLong(
							it.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
						)
					}
			}.fold(
				onSuccess = { Outcome.Success(it) },
				onFailure = { Outcome.Failure(it) }
			).getOrNull()
			// The cached copy is only read for its name and attribute times; the content copied
			// later is read again from the URI.
			val file = copyToCache(context, uri)
			val cursorFileInfo = file.readFileInfo()
			CursorFileInfo(
				name = cursorFileInfo.name,
				creationTime = cursorFileInfo.creationTime,
				lastModified = lastModified ?: cursorFileInfo.lastModified,
				lastModifiedTime = if (lastModified != null) {
					// The provider gives epoch milliseconds, which are converted to a FileTime so
					// they can be passed to setTimes later.
					FileTime.fromMillis(lastModified)
				} else {
					cursorFileInfo.lastModifiedTime
				}
			)
		}
		val fileName = cursorFileInfo.name
		val relativeFile = pathResolver.resolveFile(fileName)
		// For example, if "docs/report.pdf" exists, the loop tries "docs/report (1).pdf", then
		// "docs/report (2).pdf"; a name without an extension such as "notes" becomes "notes (1)".
		var targetFile = pathUniquifier.filesDirPath(relativeFile)
		// ensure that the targetFile is unique
		var counter = 0
		var relativeFileWithCounter = relativeFile
		while (targetFile.exists()) {
			counter++
			val newFileName =
				"${relativeFile.nameWithoutExtension} (${counter})" +
					if (relativeFile.extension.isEmpty()) "" else ".${relativeFile.extension}"
			// increment the count until the file doesn't exist yet
			relativeFileWithCounter = relativeFile.parent.resolve(newFileName)
			targetFile = pathUniquifier.filesDirPath(relativeFileWithCounter)
		}
		// Missing parent directories are created before writing, so the first file in a new folder
		// can still be copied.
		targetFile.parent.createDirectories()
		val hashingStream = context
			.contentResolver
			.openOutputStream(Uri.fromFile(targetFile.toFile()))!!
			.use { _ ->
				context
					.contentResolver
					.openInputStream(uri)!!
					.use { inputStream ->
						// hashes the content while it is copied
						HashingInputStream(Hashing.sha256(), inputStream).also { hashingStream ->
							hashingStream.use {
								// Reading through the hashing stream makes the digest cover
								// exactly the bytes written to targetFile.
								Files.copy(it, targetFile, StandardCopyOption.REPLACE_EXISTING)
							}
						}
					}
			}
		Logger2.info("File copied from $uri to $targetFile")
		if (cursorFileInfo.lastModified != null) {
			val attr = Files
				.getFileAttributeView(targetFile, BasicFileAttributeView::class.java)
			// The arguments are last-modified, last-access and creation time; null leaves the
			// access time unchanged.
			attr.setTimes(cursorFileInfo.lastModifiedTime, null, cursorFileInfo.creationTime)
		}
		// The stored path is the uniquified one, and the hash is the hex form of the SHA-256
		// digest.
		FileData(
			relativeFilePath = relativeFileWithCounter.toString(),
			rootDirectory = FileData.RootDirectory.Files,
			hashCode = hashingStream.hash().toString(),
			acquisitionDateTime = fileTypeProvider()
		)
	}
	return when (outcome) {
		is Outcome.Success -> outcome
		is Outcome.Failure -> {
			// The failure is only logged and then passed back, so the caller decides whether to
			// skip the file.
			Logger2.log(Logger2.Level2.ERROR, outcome.error)
			outcome
		}
	}
}

/**
 * Reads the basic attributes once and reports the last-modified time both as a FileTime and as
 * milliseconds; it throws IOException if the attributes cannot be read.
 */
@Throws(IOException::class)
fun File.readFileInfo(): CursorFileInfo {
	val basicFileAttributes: BasicFileAttributes =
		Files.readAttributes(toPath(), BasicFileAttributes::class.java)
	val lastModifiedTime = basicFileAttributes.lastModifiedTime()
	val creationTime = basicFileAttributes.creationTime()
	val name = this.name!!
	return CursorFileInfo(
		name = name,
		creationTime = creationTime,
		lastModified = lastModifiedTime.toMillis(),
		lastModifiedTime = lastModifiedTime
	)
}
