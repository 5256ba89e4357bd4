package app.drafts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import app.ui.components2.PrimaryButton
import app.ui.components2.TextActionButton
import auth2.AuthState
import app.keys.keyFactory
import app.options.Preferences
import app.ui.components2.ScrollableColumn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.asAndroidBitmap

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
    if (showLink && uiState.link != null) DraftScreenWrapper(uiState.intro, uiState.link) { showLink = false }
}

/** The flow's introduction (ScrollableContent): its icon, title, cover, options and text. */
@Composable
internal fun DraftSheetBody(uiState: IntroductionViewState, expanded: MutableState<Boolean>, modifier: Modifier) =
    ScrollableColumn(modifier, contentPadding = PaddingValues(16.dp)) { ScrollableContent(uiState)(this) }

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

/** The flow's link card (DraftScaffoldContent), with the QR code once drawn. */
@Composable
internal fun LinkPreviewCard(link: ObbeVioModel, preview: ImageBitmap?, url: String) =
    DraftScaffoldContent(link.flowTemplate.flow.intro, remember(preview) { mutableStateOf(preview?.asAndroidBitmap()) }, url)

/** The QR code of [url], black on white. */
internal fun createQrBitmap(url: String): ImageBitmap = url.keyFactory(Preferences()).asImageBitmap()
