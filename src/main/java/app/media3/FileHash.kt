package app.media3

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import W8.d_2
import W8.e_2
import W8.f_2
import java.io.InputStream

/**
 * Generates a hash of the specified [Uri].
 * @return [e_2] calculated from the [Uri]'s contents.
 * */
suspend fun ContentResolver.hashFile(uri: Uri): e_2 {

    // Reading the stream blocks, so it runs on the IO dispatcher.
    return withContext(Dispatchers.IO) {

        // Throws when no stream is returned; use closes it even on failure.
        openInputStream(uri)!!.use { stream: InputStream ->

            val hasher = f_2.a_2.a.e()
            val sink = d_2(hasher)

            stream.copyTo(out = sink)

            hasher.a()
        }

    }
}
