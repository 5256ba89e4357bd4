package app.drafts

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.LoginRequirement
import app.flows.item.ObbeVioModel
import app.ui.components2.ContentSurface
import app.ui.components2.PrimaryButton
import app.ui.components2.TextActionButton
import auth2.AuthState
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The intro's top bar: the flow's name, its drafts (when it has some) and its link as a QR code. */
@Composable
internal fun DraftSheetHeader(uiState: IntroductionViewState, onOpenDrafts: () -> Unit, expanded: MutableState<Boolean>) {
    var showLink by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(uiState.obbeVio?.name.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
        if (uiState.availableDraftIds.isNotEmpty()) TextButton({ onOpenDrafts(); expanded.value = true }) {
            Text(stringResource(R.string.draft_intro_drafts, uiState.availableDraftIds.size))
        }
        if (uiState.obbeVio != null && uiState.link != null) IconButton({ showLink = true }) { Icon(Icons.Filled.Share, stringResource(R.string.draft_intro_link)) }
    }
    if (showLink && uiState.obbeVio != null && uiState.link != null) LinkPreviewDialog(uiState.obbeVio, uiState.link) { showLink = false }
}

/** The flow's introduction; its text is cut to a few lines until expanded. */
@Composable
internal fun DraftSheetBody(uiState: IntroductionViewState, expanded: MutableState<Boolean>, modifier: Modifier) {
    val intro = uiState.obbeVio?.flowTemplate?.flow?.intro ?: return
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        intro.title?.let { Text(it, style = MaterialTheme.typography.titleLarge) }
        intro.body?.let { Text(it, maxLines = if (expanded.value) Int.MAX_VALUE else 6, style = MaterialTheme.typography.bodyLarge) }
        if (!expanded.value) TextButton({ expanded.value = true }) { Text(stringResource(R.string.draft_intro_more)) }
    }
}

/** Start, or log in and sign up when the flow needs an account and none is signed in. */
@Composable
internal fun DraftActionButtons(
    uiState: IntroductionViewState,
    modifier: Modifier,
    onContinue: () -> Unit,
    registerLauncher: () -> Unit,
    loginLauncher: () -> Unit,
) = Column(modifier.padding(8.dp)) {
    val obbeVio = uiState.obbeVio
    if (obbeVio?.flowTemplate?.configuration?.login == LoginRequirement.Mandatory && uiState.authState !is AuthState.LoggedIn) {
        PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.draft_intro_log_in), onClick = loginLauncher)
        TextActionButton(Modifier.fillMaxWidth(), text = stringResource(R.string.draft_intro_sign_up), onClick = registerLauncher)
    } else {
        PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.draft_intro_start), enabled = obbeVio != null, onClick = onContinue)
    }
}

/** The flow's name, its link's QR code (once drawn) and the link. */
@Composable
internal fun LinkPreviewCard(link: ObbeVioModel, preview: ImageBitmap?, url: String) =
    ContentSurface(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
        Text(link.name, style = MaterialTheme.typography.titleMedium)
        preview?.let { Image(it, url, Modifier.size(240.dp)) }
        Text(url, style = MaterialTheme.typography.bodySmall)
    }

/** The QR code of [url], black on white. */
internal fun createQrBitmap(url: String): ImageBitmap {
    val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 480, 480)
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        bitmap.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
    }
    return bitmap.asImageBitmap()
}
