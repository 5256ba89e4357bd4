/*
 * Opens a PDF file read-only for PdfRenderer, returning null when the file cannot be opened.
 */
package app.report4

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import logging.Logger2
import logging.warn
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Path

class PdfRendererOpener(private val path: Path)
{
	fun open(): PdfRenderer?
	{
		return try
		{
			val pfd = ParcelFileDescriptor.open(
				path.toFile(),
				ParcelFileDescriptor.MODE_READ_ONLY
			)
			try
			{
				// If the renderer cannot be built, the descriptor is closed before the exception
				// is rethrown. Non-IO exceptions then reach the caller.
				PdfRenderer(pfd)
			}
			catch(exc: Exception)
			{
				pfd.close()
				throw exc
			}
		}
		catch(exc: FileNotFoundException)
		{
			null
		}
		catch(exc: IOException)
		{
			Logger2.warn(exc)
			null
		}
	}
}
