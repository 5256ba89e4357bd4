/*
 * Deprecated contract for locating report, certification and internal files.
 */
package app.storage2

import java.io.File

@Deprecated("")
interface FileLocator {

    /**
     * Application internal files directory: [android.content.Context.getFilesDir]
     */
    fun internalFile(relativeFile: File): File

    /**
     * Maps a file name to its location for reports.
     */
    fun reportsFile(fileName: String): File

    fun certificationsFile(fileName: String): File
}
