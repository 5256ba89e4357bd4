/*
 * Two composables build a sheet where a title, a location and electronic signatures are collected.
 * LocationSettingsHost gets a Hilt view model, collects its formState, starts
 * AcquisitionStartSuspendLambda once, and exposes the view model's path generator and paths
 * resolver through composition locals. It then builds LocationAcquisitionContent and invokes it.
 * showLocationSettings takes no view model and holds only a little UI state. It draws a state
 * object through a scaffold with a hint and a continue button, and sends each user action back
 * through the callbacks it receives. The one pending signature removal is kept locally until a
 * confirm dialog resolves it.
 */
package app.acquisition.ui

import acquisition.LocalPathsResolverLocal as LocalPathsResolver
import acquisition.RelativePathGeneratorLocal
import android.location.Location
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.flows.item.LoginRequirement as FeatureMode
import app.flows.item.ObbeVioSignature
import app.location.TrackLocation
import app.navigation.AddSignatureNavigation
import app.navigation.NavigateUpReference
import app.navigation.ReportUrlNavigation
import app.navigation.SecondaryFormNavigation
import app.navigation.ThirdFormNavigation
import app.ui.components2.TextField
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import app.ui.components2.ContentSurface as SectionCard
import app.ui.components2.SheetScaffold
import app.certification3.ConfirmDialog
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import fenlelia.FlowHandler
import fenlelia.rememberFlowViewModel as rememberFlowHandler
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * When the caller supplies no flowHandler, the default rememberFlowHandler() is evaluated inside
 * this composition.
 */
@Composable
public fun LocationSettingsHost(
    flowHandler: FlowHandler = rememberFlowHandler(),
    navigateUpReference: NavigateUpReference,
    reportUrlNavigation: ReportUrlNavigation,
    completedCallback: AddSignatureNavigation,
    secondaryFormNavigation: SecondaryFormNavigation,
    thirdFormNavigation: ThirdFormNavigation,
) {
    // hiltViewModel is scoped to the nearest ViewModelStoreOwner, so recompositions reuse the same
    // instance rather than creating new ones.
    val viewModel: ObbeVioFormViewModel = hiltViewModel()
    // The State object itself is passed on rather than its current value, so its value is read
    // further down the tree, where the content is drawn.
    val state = viewModel.formState.collectAsState()
    // Keyed on Unit, so the start lambda runs once when the host enters composition and is not
    // restarted by recomposition. Its coroutine is cancelled when the host leaves composition.
    LaunchedEffect(Unit) { AcquisitionStartSuspendLambda(viewModel)(this) }
    // Descendants that read LocalPathsResolver.current, such as the signatures section of
    // showLocationSettings, get the view model's resolver only while they are composed under this
    // provider.
    CompositionLocalProvider(
        RelativePathGeneratorLocal.local provides viewModel.relativePathGenerator,
        LocalPathsResolver provides viewModel.pathsResolver,
    ) {
        // The content object is built from the collected state, the view model, the navigation
        // targets and the flow handler. The trailing parentheses then invoke it here.
        LocationAcquisitionContent(
            state,
            navigateUpReference,
            viewModel,
            secondaryFormNavigation,
            thirdFormNavigation,
            completedCallback,
            flowHandler,
            reportUrlNavigation,
        )()
    }
}

/**
 * The opt-in covers consumeWindowInsets, which is used on the content column below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun showLocationSettings(
    state: ObbeVioSettingsViewState,
    navigateUp: () -> Unit,
    setTitle: (String) -> Unit,
    onNewLocation: (Location) -> Unit,
    onDisableLocation: () -> Unit,
    onAddSignatureClick: (filters: List<ObbeVioSignature>) -> Unit,
    onRemoveSignatureClick: (
        pubKeyHash: String,
        repo: ElectronicSignatureAcquisitionData
    ) -> Unit,
    onContinue: () -> Unit,
) {
    // The scaffold receives the focus manager from the composition.
    val focusManager = LocalFocusManager.current
    // Remembered so that the same requester stays attached to the title field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val title = stringResource(2131887488)
    val background = MaterialTheme.colorScheme.surfaceVariant
    SheetScaffold(
        focusManager = focusManager,
        bottomBar = {
            // The first unmet requirement decides which hint is shown above the continue button
            val messageRes = when {
                // Checks run in order and the first unmet flag wins. For example, titleEnabled
                // true with locationEnabled false picks the location hint, even if
                // signatureEnabled is also false.
                !state.titleEnabled -> 2131887708
                !state.locationEnabled -> 2131887707
                !state.signatureEnabled -> 2131887706
                else -> null
            }
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // While the exit animation runs, messageRes is already null. The inner check
                // therefore skips the Text, because stringResource needs a non-null id.
                AnimatedVisibility(visible = messageRes != null) {
                    if (messageRes != null) {
                        Text(text = stringResource(messageRes))
                    }
                }
                // The button's enabled state comes only from state.isValid, not from the three
                // flags used for the hint above.
                PrimaryButton(
                    text = stringResource(2131887490),
                    enabled = state.isValid,
                    icon = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowForward),
                    onClick = { onContinue() },
                )
            }
        },
        backgroundColor = background,
        title = title,
        onClose = navigateUp,
        content = { contentPadding ->
            var removeSignatureDialog: Pair<String, ElectronicSignatureAcquisitionData>? by remember { mutableStateOf(null) }
            val settings = state.settings
            val showTitle = settings.title != FeatureMode.Disabled
            val showSignatures = settings.signature != FeatureMode.Disabled
            val showLocation = settings.location != FeatureMode.Disabled && state.canViewLocation == true
            Column(
                modifier = Modifier
                    .consumeWindowInsets(contentPadding)
                    .padding(contentPadding)
                    .fillMaxSize()
                    .padding(top = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title section is hidden only when the title mode is Disabled; every other
                // mode shows it.
                if (showTitle) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(
                            text = stringResource(2131887479),
                            style = MaterialTheme.typography.headlineSmall,
                        )
                        // The field is controlled: it always shows state.title. Typed text shows
                        // up only after setTitle leads to a new state with that value.
                        TextField(
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .fillMaxWidth(),
                            value = state.title,
                            placeholder = stringResource(2131887453),
                            label = stringResource(2131887451),
                            trailingIcon = {
                                if (state.title.isNotEmpty()) {
                                    // The clear button appears only for a non-empty title.
                                    // ClearQueryAction calls setTitle with an empty string.
                                    IconButton(onClick = ClearQueryAction(setTitle)) {
                                        Icon(Icons.Filled.Clear, contentDescription = null)
                                    }
                                }
                            },
                            onNewValue = { value -> setTitle(value) },
                        )
                    }
                }
                // Both conditions must hold: the location mode is not Disabled and canViewLocation
                // is exactly true. Any other value of canViewLocation hides the section.
                if (showLocation) {
                    // The enabled switch mirrors state.locationAdded. New fixes go straight to
                    // onNewLocation.
                    TrackLocation(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        enabled = state.locationAdded,
                        onNewLocation = onNewLocation,
                        onDisableLocation = { onDisableLocation() },
                    )
                }
                // The signatures section follows only the signature mode and needs no other flag.
                if (showSignatures) {
                    // Read in composable scope, so it resolves to the nearest provided resolver,
                    // for example the one from LocationSettingsHost.
                    val paths = LocalPathsResolver.current
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // The prompt and the add button appear only when pendingSignatures is
                        // non-empty. A click passes the whole pending list, not a single entry.
                        if (state.pendingSignatures.isNotEmpty()) {
                            Text(
                                text = stringResource(2131886713),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            SecondaryButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(2131886712),
                                icon = null,
                                onClick = { onAddSignatureClick(state.pendingSignatures) },
                            )
                        }
                        // Each entry is split into a key and a signature. Wrapping it in
                        // key(signatureKey) ties each card's composition to its key, so removing
                        // one entry does not move remembered state onto its neighbours.
                        for ((signatureKey, signature) in state.signatures) {
                            key(signatureKey) {
                                SectionCard {
                                    // A remove click only stores the key and the signature, which
                                    // opens the confirm dialog. Confirming calls
                                    // onRemoveSignatureClick with that pair and then clears it.
                                    // Dismissing clears it without removing anything.
                                    SignatureItem(
                                        signature = signature,
                                        pathResolver = paths,
                                        onRemoveClick = { removeSignatureDialog = signatureKey to signature },
                                    )
                                }
                            }
                        }
                    }
                }
                // The empty-state illustration and texts are shown only when all three sections
                // are hidden.
                if (!showLocation && !showTitle && !showSignatures) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The illustration has a fixed size of 230 dp and no content description.
                        Image(
                            painter = painterResource(2131231090),
                            contentDescription = null,
                            modifier = Modifier.size(230.dp),
                        )
                        Text(
                            text = stringResource(2131887493),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                        Text(
                            text = stringResource(2131887492),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                } else {
                    // When any section is shown, a weighted Spacer follows the sections, in place
                    // of the weighted empty-state column.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            removeSignatureDialog?.let { details ->
                ConfirmDialog(
                    onDismiss = { removeSignatureDialog = null },
                    onConfirm = {
                        onRemoveSignatureClick(details.first, details.second)
                        removeSignatureDialog = null
                    },
                )
            }
        },
    )
}
