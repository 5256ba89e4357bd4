/*
 * Imports a batch of URIs in order, one at a time, through acquireFile and drops any that fail. An
 * AddFile event is dispatched for each imported file. The imported files are then deduplicated by
 * content hash and capped at maxCount. Imported entries left out of that selection have their
 * stored copy deleted. The selection is delivered on the main dispatcher.
 */
package app.files3

import android.content.Context
import android.net.Uri
import app.files2.FileData
import app.storage2.PathResolver
import app.storage2.resolvePath
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlin.io.path.deleteIfExists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.info
import ntp.NTPDateTime
import app.net.result.getOrNull
import app.schema.metadata.DirectoryResolver
import java.util.ArrayList

class ImportFilesLambda(
	private val uris: List<Uri>,
	private val maxCount: Int?,
	private val context: Context,
	private val uniquePathFactory: PathResolver,
	private val destinationResolver: DirectoryResolver,
	private val onFinished: () -> NTPDateTime,
	private val eventSink: FlowHandler,
	private val onImported: OnUrisPicked,
) {
	suspend operator fun invoke() {
		val importedFiles = ArrayList<FileData>()
		uris.forEach { uri ->
			Logger2.info("Importing file from $uri")
			// A failed import yields null and is skipped, so one bad URI does not stop the batch.
			acquireFile(
				context,
				uri,
				uniquePathFactory,
				destinationResolver,
				onFinished
			).getOrNull()?.let { fileData ->
				importedFiles += fileData
			}
		}
		// Events are sent for every imported file, including duplicates and files removed below.
		importedFiles.forEach { file ->
			eventSink.dispatchDefaultEvent(
				FlowAction.AddFile(file.hashCode)
			)
		}
		// if there are too many pictures selected, pick only the first maxPages
		val maxPages = maxCount ?: Int.MAX_VALUE
		// With hashes A, B, A, C and maxCount 2, the first A and B are kept and C is dropped.
		val selectedFiles = importedFiles.distinctBy {
			it.hashCode
		}.take(maxPages)
		// Entries not equal to a selected one lose their copy on disk; deleteIfExists tolerates
		// files that are already gone.
		importedFiles.filterNot { it in selectedFiles }.forEach {
			uniquePathFactory.resolvePath(it).deleteIfExists()
		}
		// The callback is switched to the main dispatcher.
		withContext(Dispatchers.Main) {
			onImported(selectedFiles)
		}
	}
}
