/*
 * Bundles a file path and name into an object usable wherever a @Composable () -> Unit is
 * expected; invoking it renders FilePreview for that path and name.
 */
package app.files3

import android.os.Build.VERSION_CODES.O
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.nio.file.Path

@RequiresApi(O)
class FilePreviewContent(
    private val path: Path,
    private val name: String,
    private val modifier:Modifier = Modifier,
) : @Composable () -> Unit {
     @Composable
override fun invoke() {
        FilePreview(path,name)
}
}
