package app.report4

import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfPageRenderer2(
	private val pathResolver: PathResolver,
	private val host: DirectoryResolver
) : AssetLoader
{
	// Always returns a PdfPageRenderer. A failed open shows up as a null renderer inside it.
	override suspend fun <T:Any> loadAsset(
		path: String,
		key: String,
		callback: (Any?) -> T?
	) : PdfPageRenderer?
	{
		val filePath = Paths.get(path)
		// The file is looked up under the files directory, while the raw path string is kept as
		// context.
		val target = pathResolver.filesDirPath(filePath)
		// The renderer is null when the file is missing or unreadable.
		val pdfRenderer = withContext(Dispatchers.IO)
		{
			PdfRendererOpener(target).open()
		}
		return withContext(Dispatchers.IO)
		{
			PdfPageRenderer(
				renderer = pdfRenderer,
				callback = callback,
				context = path,
				loader = this@PdfPageRenderer2,
				key = key
			)
		}
	}
}
