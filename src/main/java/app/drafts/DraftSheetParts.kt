package app.drafts

import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.ObbeVioFlowIntroModel
import app.flows.item.ObbeVioModel
import app.navigation.LoginIntentLauncher
import app.navigation.RegisterIntentLauncher
import app.ui.components2.ModalSheetType
import app.ui.components2.PrimaryButton
import app.keys.keyFactory
import app.options.Preferences
import androidx.compose.ui.graphics.asAndroidBitmap

/**
 * The intro's top bar: the flow's name, its drafts (when it has some) and its link, whose QR code opens
 * ([expanded], PaddedContent's IntroSheet).
 */
@Composable
internal fun DraftSheetHeader(uiState: IntroductionViewState, onOpenDrafts: () -> Unit, expanded: MutableState<Boolean>) =
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(uiState.obbeVio?.name.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
        if (uiState.availableDraftIds.isNotEmpty()) TextButton(onOpenDrafts) {
            Text(stringResource(R.string.draft_intro_drafts, uiState.availableDraftIds.size))
        }
        if (uiState.obbeVio != null && uiState.linkDetails != null) IconButton({ expanded.value = true }) { Icon(Icons.Filled.Share, stringResource(R.string.draft_intro_link)) }
    }

/** The flow's link card in its dialog (PaddedContent), when the flow has a link. */
@Composable
internal fun IntroSheet(intro: ObbeVioFlowIntroModel, link: String?, onClose: () -> Unit) {
    if (link != null) DraftScreenWrapper(intro, link, onClose)
}

/** The intro's Start (StatusContent). */
internal fun ConfirmActionContent(onConfirm: () -> Unit): @Composable (Modifier) -> Unit = { modifier ->
    PrimaryButton(modifier.padding(8.dp), text = stringResource(R.string.draft_intro_start), onClick = onConfirm)
}

/** Start for the signed-in user of a flow that needs an account: the same Start. */
internal fun LoggedInActionContent(state: IntroductionViewState, onConfirm: () -> Unit) = ConfirmActionContent(onConfirm)

/** The introduction sheet (DraftSheet) under the name of its decompiled pieces (UpdateWrapper). */
@Composable
internal fun IntroductionScreen(
    state: IntroductionViewState, sheetState: ModalSheetType, onBack: () -> Unit, onContinue: () -> Unit,
    register: RegisterIntentLauncher, login: LoginIntentLauncher, onShowPrices: () -> Unit, onOpenDrafts: () -> Unit,
) = DraftSheet(state, sheetState, onBack, onContinue, register, login, onShowPrices, onOpenDrafts)

/** The flow's link card (DraftScaffoldContent), with the QR code once drawn. */
@Composable
internal fun LinkPreviewCard(link: ObbeVioModel, preview: ImageBitmap?, url: String) =
    DraftScaffoldContent(link.flowTemplate.flow.intro, remember(preview) { mutableStateOf(preview?.asAndroidBitmap()) }, url)

/** The QR code of [url], black on white. */
internal fun createQrBitmap(url: String): ImageBitmap = url.keyFactory(Preferences()).asImageBitmap()
