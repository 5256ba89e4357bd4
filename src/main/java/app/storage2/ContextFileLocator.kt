/*
 * Builds report and certification files as relative paths and places relative files under the
 * context's files directory.
 */
package app.storage2

import android.content.Context
import java.io.File

class ContextFileLocator(private val context: Context) : FileLocator {

    override fun reportsFile(fileName: String): File {
        return File("reports", fileName)
    }

    override fun certificationsFile(fileName: String): File {
        return File("certifications", fileName)
    }

    override fun internalFile(relativeFile: File): File {
        return File(context.filesDir, relativeFile.path)
    }
}
