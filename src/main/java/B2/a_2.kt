package B2

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

/** androidx.core's Uri.toFile under the name the decompiled files give it. */
object a_2 {
    fun a(uri: Uri): File = uri.toFile()
}
