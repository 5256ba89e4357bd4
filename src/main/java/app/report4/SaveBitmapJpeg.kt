/*
 * Writes a bitmap to a path as JPEG at quality 80.
 */
package app.report4

import android.graphics.Bitmap
import java.nio.file.Path
import kotlin.io.path.outputStream
import logging.Logger2

internal class SaveBitmapJpeg(
	private val outputPath: Path,
	private val bitmap: Bitmap
)
{
	/**
	 * Returns the Boolean from compress, or Unit after the exception is logged.
	 */
	fun save(): Any
	{
		return try
		{
			outputPath.outputStream().use()
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
			}
		}
		catch(exc: Exception)
		{
			Logger2.errorTag(Logger2.tag(), exc)
			Unit
		}
	}
}
