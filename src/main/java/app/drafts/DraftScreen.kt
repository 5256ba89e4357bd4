/*
 * Draft editing flow built with Compose. DraftScreen gets a DraftEditorViewModel, copies its
 * viewState into a local MutableState and passes it to DraftScaffold. DraftScaffold shows an idle
 * page, a load error page with retry, or the DraftSheet. On the sheet, Continue either creates a
 * draft id or opens a draft picker; both paths end in onSubmit, which DraftScreen sends to
 * updateDraftText. updateDraftText either raises the showConfirmDialog flag, which makes
 * DraftScreen show DraftEditorContent in a full-screen Dialog, or launches saveFormInput on the
 * screen's coroutine scope.
 */
package app.drafts

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.drafts2.ConfirmDialog
import app.drafts2.DraftListDialog
import app.flows.item.ObbeVioModel as LinkInfo
import app.flows.item.PriceType
import app.navigation.LocationPermissionRoute
import app.navigation.LoginIntentLauncher
import app.navigation.NavigatePricesAction
import app.navigation.NavigationTypeHandler
import app.navigation.PopBackAction
import app.navigation.RegisterIntentLauncher
import auth2.AuthState
import java.time.Instant
import app.ui.components2.ModalSheetType
import app.ui.components2.PrimaryButton
import app.ui.components2.SheetScaffold
import app.ui.components2.errorPage
import app.util2.pluralString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DraftScreen(
    popBackAction: PopBackAction,
    navigationHandler: NavigationTypeHandler,
    locationPermissionRoute: LocationPermissionRoute,
    registerLauncher: RegisterIntentLauncher,
    loginLauncher: LoginIntentLauncher,
    navigatePricesAction: NavigatePricesAction
) {
    // hiltViewModel returns the view model of the current ViewModelStoreOwner, so the same
    // instance survives recomposition.
    val draftEditorViewModel: DraftEditorViewModel = hiltViewModel()
    val coroutineScope = rememberCoroutineScope()
    // The state is seeded with the current viewState value, so the first frame has data before the
    // collector below runs. It is also passed as a State to updateDraftText, which reads it at
    // call time and so sees the latest collected value.
    val uiState = remember { mutableStateOf(draftEditorViewModel.viewState.value) }

    val showConfirmDialog = remember { mutableStateOf(false) }
    // This starts as an empty string, but updateDraftText overwrites it with whatever text it
    // receives, including null.
    val textInput = remember { mutableStateOf<String?>("") }
    // This guard makes the automatic updateDraftText call below run at most once while the screen
    // stays composed, even though that effect restarts on every new state.
    var initialDraftOpened by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Both effects are keyed on Unit, so each starts once when the screen enters composition. The
    // collector keeps running until the screen leaves it.
    LaunchedEffect(Unit) {
        draftEditorViewModel.retryLoad()
    }
    LaunchedEffect(Unit) { draftEditorViewModel.viewState.collect { uiState.value = it } }

    // The effect restarts whenever uiState.value changes. For example, a first state with obbeVio
    // null does nothing. A later state that carries obbeVio while draftId is non-null calls
    // updateDraftText once, with requestStorage false and the draftId as the text.
    LaunchedEffect(uiState.value) {
        if (!initialDraftOpened && uiState.value.obbeVio != null && draftEditorViewModel.draftId != null) {
            initialDraftOpened = true
            updateDraftText(
                textInput,
                draftEditorViewModel,
                showConfirmDialog,
                uiState,
                coroutineScope,
                navigationHandler,
                context,
                locationPermissionRoute,
                false,
                draftEditorViewModel.draftId
            )
        }
    }

    // onClose runs discardChanges before popBackAction, so the view model drops pending edits
    // before the screen leaves.
    DraftScaffold(
        uiState = uiState.value,
        onClose = {
            draftEditorViewModel.discardChanges()
            popBackAction()
        },
        registerLauncher = registerLauncher,
        loginLauncher = loginLauncher,
        navigatePricesAction = navigatePricesAction,
        onRetry = draftEditorViewModel::retryLoad,
        onLoadDraft = draftEditorViewModel::loadDraft,
        onCreateDraft = draftEditorViewModel::newDraftId,
        onSubmit = { requestStorage, draftId ->
            updateDraftText(
                textInput,
                draftEditorViewModel,
                showConfirmDialog,
                uiState,
                coroutineScope,
                navigationHandler,
                context,
                locationPermissionRoute,
                requestStorage,
                draftId
            )
        },
        onTrackEvent = draftEditorViewModel::trackEvent
    )

    // updateDraftText sets this flag when the link needs form data that is not there yet. The
    // dialog's onDismissRequest does nothing, so back presses and outside taps leave it open.
    // Clearing the flag is left to code that receives showConfirmDialog, such as
    // DraftEditorContent.
    if (showConfirmDialog.value) {
        // Setting both properties to false lets the content span the full window width and draw
        // behind the system bars.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            DraftEditorContent(
                textInput,
                showConfirmDialog,
                uiState,
                draftEditorViewModel,
                coroutineScope,
                navigationHandler,
                context,
                locationPermissionRoute
            )
        }
    }
}

@Composable
fun DraftScaffold(
    uiState: IntroductionViewState,
    onClose: () -> Unit,
    registerLauncher: RegisterIntentLauncher,
    loginLauncher: LoginIntentLauncher,
    navigatePricesAction: NavigatePricesAction,
    onRetry: () -> Unit,
    onLoadDraft: (String) -> Unit,
    onCreateDraft: (Boolean) -> String,
    onSubmit: (Boolean, String) -> Unit,
    onTrackEvent: (String) -> Unit
) {
    val lastContinueAt = remember { mutableStateOf(Instant.now()) }
    var showDiscardDialog by remember { mutableStateOf(false) }
    var showDraftDialog by remember { mutableStateOf(false) }
    val sheetType = ModalSheetType.MODAL

    // The order of checks matters. isIdle is tested before error, so a state that is idle and also
    // has an error shows the idle page, without a retry action.
    if (uiState.isIdle) {
        errorPage(
            sheetType,
            stringResource(2131887612),
            stringResource(2131887611),
            onDismiss = onClose
        )
    } else if (uiState.error != null) {
        errorPage(
            sheetType,
            stringResource(2131887602),
            stringResource(2131887601),
            error = uiState.error,
            onDismiss = onClose,
            onRetry = onRetry
        )
    } else {
        // The sheet is only composed when the state is neither idle nor in error.
        DraftSheet(
            uiState = uiState,
            sheetType = sheetType,
            onBack = {
                // Unsaved changes need a confirmation before leaving
                if (uiState.hasUnsavedChanges) {
                    showDiscardDialog = true
                } else {
                    onClose()
                }
            },
            onContinue = {
                lastContinueAt.value = Instant.now()
                if (uiState.availableDraftIds.isEmpty()) {
                    // With no saved drafts, Continue creates an id with onCreateDraft(false) and
                    // submits it at once. If there is at least one draft, it shows the picker
                    // instead.
                    onSubmit(false, onCreateDraft(false))
                } else {
                    showDraftDialog = true
                }
            },
            registerLauncher = registerLauncher,
            loginLauncher = loginLauncher,
            onShowPrices = {
                onTrackEvent("prices_opened")
                navigatePricesAction()
            },
            onOpenDrafts = { onTrackEvent("drafts_opened") }
        )
    }

    if (showDiscardDialog) {
        // Confirming first hides the dialog and then calls onClose. In DraftScreen, that discards
        // the changes and pops back.
        ConfirmDialog(
            onDismiss = { showDiscardDialog = false },
            onConfirm = {
                showDiscardDialog = false
                onClose()
            }
        )
    }

    if (showDraftDialog) {
        // Picking an existing draft calls onLoadDraft before onSubmit, with the same id. A new
        // draft here passes true to onCreateDraft, unlike the false used on the direct path above.
        // Both paths submit with requestStorage false.
        DraftListDialog(
            availableDraftIds = uiState.availableDraftIds,
            onLoadDraftClick = { draftId ->
                showDraftDialog = false
                onLoadDraft(draftId)
                onSubmit(false, draftId)
            },
            onNewDraftClick = {
                showDraftDialog = false
                onSubmit(false, onCreateDraft(true))
            },
            onDismiss = { showDraftDialog = false }
        )
    }
}

@Composable
fun DraftSheet(
    uiState: IntroductionViewState,
    sheetType: ModalSheetType,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    registerLauncher: RegisterIntentLauncher,
    loginLauncher: LoginIntentLauncher,
    onShowPrices: () -> Unit,
    onOpenDrafts: () -> Unit
) {
    // The handler is enabled only while there are unsaved changes. Otherwise system back goes to
    // the next handler and onBack is not called.
    BackHandler(uiState.hasUnsavedChanges) { onBack() }

    // The expanded flag is shared by DraftSheetHeader and PaddedContent, so both read and write
    // the same state.
    val expanded = remember { mutableStateOf(false) }
    val containerColor = MaterialTheme.colorScheme.surfaceVariant

    // StatusContent, ActionsContent and PaddedContent return composable lambdas that are invoked
    // on the spot. The actions lambda gets its own remembered flag, which starts as false.
    SheetScaffold(
        bottomBar = { StatusContent(uiState, onShowPrices, onContinue, registerLauncher, loginLauncher)() },
        sheetType = sheetType,
        containerColor = containerColor,
        sheetHeader = { DraftSheetHeader(uiState, onOpenDrafts, expanded) },
        actions = { ActionsContent(uiState, registerLauncher, remember { mutableStateOf(false) })(this) },
        onClose = onBack
    ) {
        PaddedContent(uiState, expanded)(it)
    }
}

@Composable
fun DraftStatusContent(
    uiState: IntroductionViewState,
    onRefresh: () -> Unit,
    content: @Composable (Modifier) -> Unit
) {
    // The price is hidden when there is no obbeVio or when its purchaseType is PaidByThirdParty.
    val hidePrice = when (uiState.obbeVio?.purchaseType) {
        null, PriceType.PaidByThirdParty -> true
        else -> false
    }
    // The price column appears only for a LoggedIn user with a visible price. For example,
    // LoggedIn with FixedPrice shows it, while LoggedIn with a null obbeVio does not.
    val shouldShowBottom = uiState.authState is AuthState.LoggedIn && !hidePrice

    // The 12dp horizontal padding applies only when the price column is present, so the content
    // alone sits flush to the edges.
    Row(
        modifier = Modifier.padding(horizontal = if (shouldShowBottom) 12.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (shouldShowBottom) {
            Column(modifier = Modifier.weight(1f)) {
                val link = uiState.obbeVio
                // The else branch covers any other PriceType and draws nothing in the column.
                when (link?.purchaseType) {
                    null, PriceType.PaidByThirdParty -> Unit
                    // DynamicPrice shows a label and a button that calls onRefresh.
                    PriceType.DynamicPrice -> {
                        Text(
                            stringResource(2131887364),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.height(6.dp))
                        PrimaryButton(
                            text = stringResource(2131886392),
                            icon = painterResource(2131231256),
                            onClick = onRefresh
                        )
                    }
                    // FixedPrice shows the same label, then an icon and a pluralized price string
                    // whose count is the link's price, or 0 if it is missing.
                    PriceType.FixedPrice -> {
                        Text(
                            stringResource(2131887364),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.height(6.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With Color.Unspecified as the tint, the painter draws in its own
                            // colors.
                            Icon(
                                painterResource(2131231256),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color.Unspecified
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                pluralString(2131755015, link?.price ?: 0),
                                color = MaterialTheme.colorScheme.onBackground,
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
        // The content gets weight(1f). When the price column is present, the two split the row
        // width evenly; when it is absent, the content takes the whole row.
        content(Modifier.fillMaxWidth().weight(1f))
    }
}

@Composable
fun LinkPreviewDialog(
    link: LinkInfo,
    url: String,
    onDismiss: () -> Unit
) {
    // produceState is keyed on url, so a new url restarts the producer. The bitmap stays null
    // until createQrBitmap returns, which means LinkPreviewCard first receives null.
    val preview = produceState<ImageBitmap?>(initialValue = null, url) {
        value = createQrBitmap(url)
    }
    Dialog(onDismissRequest = onDismiss) {
        LinkPreviewCard(link, preview.value, url)
    }
}

/**
 * Stores the text in updateTextInput before anything else. If obbeVio requires form data and the
 * repository's acquisitionTimestamps value is null or empty, it sets the flag and returns without
 * saving. Otherwise, non-null text launches saveFormInput with the given requestStorage. For
 * example, requiresFormData true with an empty value raises the dialog, while the same link with a
 * non-empty value saves.
 */
fun updateDraftText(
    updateTextInput: MutableState<String?>,
    viewModel: DraftEditorViewModel,
    updateFlagRequestingPermission: MutableState<Boolean>,
    screenState: State<IntroductionViewState>,
    coroutineScope: CoroutineScope,
    navigationHandler: NavigationTypeHandler,
    context: Context,
    locationPermissionRoute: LocationPermissionRoute,
    requestStorage: Boolean,
    text: String?
) {
    updateTextInput.value = text
    val obbeVio = screenState.value.obbeVio
    if (obbeVio != null && obbeVio.requiresFormData) {
        // A null value on any step of this chain becomes an empty string, so it is treated the
        // same as empty.
        val formText = viewModel.draftRepositoryState.value?.acquisitionTimestamps?.value
        // The link needs form data first; ask for it instead of saving
        if ((formText ?: "").isEmpty()) {
            updateFlagRequestingPermission.value = true
            return
        }
    }

    // A null text still reaches updateTextInput above, but it is never saved.
    if (text == null) return
    // screenState.value is read inside the coroutine, so saveFormInput gets the state at the
    // moment the coroutine runs, not when updateDraftText was called.
    coroutineScope.launch {
        viewModel.saveFormInput(
            formText = text,
            permissionGranted = requestStorage,
            navigationHandler = navigationHandler,
            context = context,
            locationPermissionRoute = locationPermissionRoute,
            uiState = screenState.value
        )
    }
}
