package app.drafts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.window.Dialog
import app.flows.item.ObbeVioFlowIntroModel

/** The flow's link card in a dialog: what the link does, its QR code, copy and share. */
@Composable
internal fun TextInputSection(draftModel: ObbeVioFlowIntroModel, draftText: String, onDismiss: () -> Unit) =
    Dialog(onDismissRequest = onDismiss) {
        DraftScaffoldContent(draftModel, remember { mutableStateOf<Bitmap?>(null) }, draftText)
    }

/** The QR code of [draftText], drawn into [codeState] once. */
@Composable
internal fun DraftCodeImage(codeState: MutableState<Bitmap?>, draftText: String) {
    LaunchedEffect(draftText) { ParseDraftSuspend(codeState, draftText) }
    codeState.value?.let { Image(it.asImageBitmap(), draftText, Modifier.fillMaxSize()) }
}

/** Copies the flow's link to the clipboard, under the flow's title. */
internal class CopyToClipboardAction(
    private val context: Context,
    private val draftModel: ObbeVioFlowIntroModel,
    private val draftText: String,
) : (String) -> Unit {
    override fun invoke(label: String) {
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(draftModel.title.orEmpty(), draftText))
    }
}

/** The intro's icon: the flow's logo. */
val ObbeVioFlowIntroModel.iconUrl get() = logo

/** app.navigation's share action, as the link card names it. */
internal typealias ShareTextAction = app.navigation.ShareTextAction
