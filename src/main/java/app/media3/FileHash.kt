package app.media3

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.common.hash.Funnels
import com.google.common.hash.HashCode as e_2
import com.google.common.hash.Hashing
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

            val hasher = Hashing.sha256().newHasher()
            val sink = Funnels.asOutputStream(hasher)

            stream.copyTo(out = sink)

            hasher.hash()
        }

    }
}
