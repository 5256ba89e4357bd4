/*
 * Draws one signature row: the signer's name, a subtitle chosen by the signature kind, and a
 * remove button. For video signatures it also shows a frame of the recording, decoded on the IO
 * dispatcher and drawn once it is ready.
 */
package app.acquisition.ui

import android.media.ThumbnailUtils
import android.util.Size
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.storage2.PathResolver
import app.storage2.resolvePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One collected signature of the settings: the signer, how they signed, and its remove button. */
@Composable
fun SignatureItem(signature: ElectronicSignatureAcquisitionData, pathResolver: PathResolver, onRemoveClick: () -> Unit) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight makes the text column take the width the button leaves, so the button
            // stays at the row's end however long the name is.
            Column(modifier = Modifier.weight(1f)) {
                Text("${signature.firstName} ${signature.lastName}", style = MaterialTheme.typography.titleMedium)
                // An OTP signature shows its title and phone number joined by a middle dot; a
                // video signature shows only its title.
                when (signature) {
                    is ElectronicSignatureAcquisitionData.OtpSignature ->
                        Text("${stringResource(R.string.signature_otp_title)} · ${signature.phoneNumber}", style = MaterialTheme.typography.bodyMedium)
                    is ElectronicSignatureAcquisitionData.VideoSignature ->
                        Text(stringResource(R.string.signature_video_title), style = MaterialTheme.typography.bodyMedium)
                }
            }
            IconButton(onClick = onRemoveClick) {
                Icon(Icons.Filled.Clear, contentDescription = stringResource(R.string.delete))
            }
        }
        if (signature is ElectronicSignatureAcquisitionData.VideoSignature) {
            // A frame of the recorded video, read off the main thread; nothing shows if it can't be read.
            val file = pathResolver.resolvePath(signature.electronicSignatureVideo).toFile()
            // produceState starts at null, so nothing is drawn until decoding finishes. Keying on
            // file restarts the load when the resolved path changes.
            val frame by produceState<ImageBitmap?>(null, file) {
                // ThumbnailUtils.createVideoThumbnail(File, Size, CancellationSignal) exists from
                // API 29 and throws on an unreadable file. runCatching turns that failure into
                // null. The frame is asked for at 320×240.
                value = withContext(Dispatchers.IO) { runCatching { ThumbnailUtils.createVideoThumbnail(file, Size(320, 240), null).asImageBitmap() }.getOrNull() }
            }
            frame?.let { Image(it, contentDescription = null, modifier = Modifier.padding(top = 8.dp)) }
        }
    }
}
