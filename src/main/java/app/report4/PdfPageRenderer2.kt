/*
 * Turns a PDF under the app's files directory into page images. It opens a PdfRenderer on the IO
 * dispatcher and then runs PdfPageRenderer. The callback chooses the pages, the original path is
 * the cache key, this object is the path store, and key is the file prefix.
 */
package app.report4

import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfPageRenderer2(
	val pathResolver: PathResolver,
	val host: DirectoryResolver
) : AssetLoader
{
	override suspend fun loadAsset(
		path: String,
		key: String,
		callback: IntRange.() -> IntRange
	) : List<Path?>
	{
		val filePath = Paths.get(path)
		val target = pathResolver.filesDirPath(filePath)
		// open returns null when the file is missing or unreadable, and PdfPageRenderer receives
		// that null.
		val pdfRenderer = withContext(Dispatchers.IO)
		{
			PdfRendererOpener(target).open()
		}
		return withContext(Dispatchers.IO)
		{
			PdfPageRenderer(
				pdfRenderer = pdfRenderer,
				pageSelector = callback,
				pageCacheKey = path,
				pathStore = this@PdfPageRenderer2,
				filePrefix = key
			).render()
		}
	}
}
