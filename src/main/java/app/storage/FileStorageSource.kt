/*
 * Reports space on the volume that holds the app's private files directory, counting used space as
 * total minus the space usable by the app.
 */
package app.storage

import android.content.Context

class FileStorageSource(
    val context: Context,
) : StorageSource {
    override fun getStorageInfo(): StorageInfo {
        val file = context.filesDir
        val totalSpace = file.totalSpace
        val availableSpace = file.usableSpace
        val usedSpace = totalSpace - availableSpace

        return StorageInfo(
            totalSpace = totalSpace,
            usedSpace = usedSpace
        )
    }
}
