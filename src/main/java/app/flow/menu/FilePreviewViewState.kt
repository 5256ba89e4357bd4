/*
 * Carries the file to preview: a URI for display, a path for sharing and saving, and its MIME
 * type.
 */
package app.flow.menu

import android.net.Uri
import java.nio.file.Path
import java.nio.file.Paths

internal data class FilePreviewViewState(
    val absoluteFileUri: Uri,
    val absoluteFilePath: Path,
    val mimeType: String,
) {
    companion object {
        /**
         * A placeholder state that points at /dev/null and uses the generic type.
         */
        val Loading = FilePreviewViewState(
            absoluteFilePath = Paths.get("/dev/null"),
            absoluteFileUri = Uri.parse("file://dev/null"),
            mimeType = "*/*"
        )
    }
}
