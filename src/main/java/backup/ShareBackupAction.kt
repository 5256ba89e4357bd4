/*
 * Encodes a full backup as JSON with the repository's serializer, writes it to a named file in the
 * app cache directory, and opens the system share chooser for it.
 */
package backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class ShareBackupAction(
    val repository: BackupRepositoryImpl,
    val backup: FullBackup,
    val context: Context,
    val fileName: String
) {
    suspend fun share() {
        val fileContents: String = repository.json.encodeToString(FullBackup.serializer(), backup)
        // Overwrites any earlier cache file with the same name.
        val file = File(context.cacheDir, fileName).also {
            it.writeBytes(fileContents.toByteArray())
        }
        // The authority must match a FileProvider declared for this package, or this call throws;
        // the receiving app gets read access through the URI flag.
        val uri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).also {
            it.type = "application/json"
            it.putExtra(Intent.EXTRA_STREAM, uri)
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "Share $fileName"))
    }
}
