/*
 * Builds a Compose profile screen from two Hilt view models. ScreenContent collects the profile
 * and sync state flows, owns the FAQ dialog flag and the file picker, and hands plain state plus
 * wrapped callbacks to the stateless ScreenScaffold. Most wrappers record an analytics identify
 * event or dispatch a view-model action before forwarding to the caller's lambda. Header and
 * StatusRow render parts of ProfileViewState and use withBorderIf to draw shimmering placeholders
 * while data is still missing.
 */
package app.backup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.hilt.navigation.compose.hiltViewModel
import app.cloudsync.SyncViewModel
import app.ui.components2.PanelLayout
import app.ui.resolution.LocalScreenResolution
import analytics.Screen
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * One top-level highlight shared by every placeholder withBorderIf draws, so all loading areas
 * shimmer with the same white at 30% alpha.
 */
val placeholderHighlight = PlaceholderHighlight.shimmer(
    Color.White.copy(alpha = 0.30f)
)

/**
 * Entry composable and the only place here that touches view models; the composables below receive
 * only values and lambdas.
 */
@Composable
fun ScreenContent(
    onFaqUrlClick: (String) -> Unit,
    onCloudSyncClick: () -> Unit,
    onClearBackupClick: () -> Unit,
    onWorkspacesClick: () -> Unit,
    onRetryClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onSignForTagged: (String) -> Unit,
) {
    val vm: ProfileViewModel = hiltViewModel()
    // The launcher must be created during composition before any launch call; a cancelled pick
    // yields a null uri, so only a chosen file dispatches ImportAppBackup.
    val importPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { vm.dispatchAction(ProfileEvent.ImportAppBackup(it)) }
    }

    // The delegated state re-reads the latest emission, so every new ProfileViewState from the
    // view model triggers recomposition.
    val state by vm.stateFlow.collectAsState()

    val syncVm: SyncViewModel = hiltViewModel()
    val syncState by syncVm.stateFlow.collectAsState()

    // Kept with remember, so it survives recomposition but not the composable leaving composition.
    var faqOpen by remember { mutableStateOf(false) }

    // Keyed on Unit, so the screen is logged once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.analytics.capture(Screen.Profile)
    }

    // Both the dialog's dismiss request and the content's own onDismiss clear the same flag, so a
    // back press, an outside tap and an in-dialog close all end the same way.
    if (faqOpen) {
        Dialog(onDismissRequest = { faqOpen = false }) {
            // Receives the caller's onSignForTagged directly rather than the wrapped one given to
            // the scaffold, so link clicks inside the dialog record no "discover_more" event.
            FaqDialogContent(
                state = state,
                syncState = syncState,
                syncViewModel = syncVm,
                onLinkClick = onSignForTagged,
                onDismiss = { faqOpen = false },
            )
        }
    }

    ScreenScaffold(
        state = state,
        cloudSyncAllowed = syncVm.config.enabled,
        onFaqUrlClick = onFaqUrlClick,
        onWorkspacesClick = {
            vm.analytics.identify("workspaces", Screen.Profile)
            onWorkspacesClick()
        },
        onCloudSyncClick = {
            vm.analytics.identify("cloud_sync", Screen.Profile)
            onCloudSyncClick()
        },
        onPurchaseClick = {
            vm.analytics.identify("purchase", Screen.Profile)
            onPurchaseClick()
        },
        onClearBackupClick = {
            vm.dispatchAction(ProfileEvent.ClearBackupStatus)
            onClearBackupClick()
        },
        onImportBackupClick = {
            importPicker.launch("*/*")
        },
        onRetryClick = {
            vm.requestRefresh(true)
            onRetryClick()
        },
        onOpenFaq = {
            vm.analytics.identify("faq", Screen.Profile)
            faqOpen = true
        },
        onSignForTagged = { url ->
            vm.analytics.identify("discover_more", Screen.Profile)
            onSignForTagged(url)
        },
        onEvent = vm::dispatchAction,
    )
}

/**
 * Stateless, so it can be called with any ProfileViewState and lambdas without a view model.
 */
@Composable
fun ScreenScaffold(
    state: ProfileViewState,
    cloudSyncAllowed: Boolean,
    onFaqUrlClick: (String) -> Unit,
    onWorkspacesClick: () -> Unit,
    onCloudSyncClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onClearBackupClick: () -> Unit,
    onImportBackupClick: () -> Unit,
    onRetryClick: () -> Unit,
    onOpenFaq: () -> Unit,
    onSignForTagged: (String) -> Unit,
    onEvent: (ProfileEvent) -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        PanelLayout(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ProfileContent returns something that is invoked at once with (); its arguments are
            // positional, so their order (onEvent before onRetryClick) must match its parameter
            // list.
            ProfileContent(state, onFaqUrlClick, cloudSyncAllowed, onWorkspacesClick, onCloudSyncClick, onPurchaseClick,
                onClearBackupClick, onImportBackupClick, onEvent, onRetryClick)()
        }
    }
}

@Composable
fun ActionCard(
    modifier: Modifier,
    number: Int?,
    selected: Boolean,
    enabled: Boolean,
    selector: () -> Unit,
    onPressToggle: () -> Unit,
    onPressAway: () -> Unit,
) {
    Card(modifier = modifier) {
        // The result is invoked with this, the Card's column scope, so the section's children lay
        // out in the card's column; enabled is passed after onPressToggle, unlike ActionCard's own
        // parameter order.
        AffiliationSection(number, selected, selector, onPressToggle, enabled, onPressAway)(this)
    }
}

@Composable
fun ItemLabel(
    modifier: Modifier,
    number: Int?,
    selected: Boolean,
    selector: () -> Unit,
) {
    // The whole surface is the click target, with its onClick built from number and selector; the
    // border uses the container colour.
    Surface(
        modifier = modifier.clickable(onClick = NullableActionInvoker(number, selector)),
        shape = MaterialTheme.shapes.extraSmall,
        color = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primaryContainer),
    ) {
        CreditsCountRow(number, selected)()
    }
}


@Composable
fun Header(
    state: ProfileViewState,
    onFaqUrlClick: (String) -> Unit,
) {
    // A null user means profile data has not arrived yet and switches on the placeholders below.
    val details = state.user
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same width as the edit button, keeps the title centered
            Spacer(modifier = Modifier.size(40.dp))
            // Falls back to a string resource when there are no details or the name is empty: a
            // displayName of "" fails takeIf, becomes null and picks the resource.
            Text(
                text = details?.displayName?.takeIf { it.isNotEmpty() } ?: stringResource(2131887402),
                modifier = Modifier.withBorderIf(details == null),
                style = MaterialTheme.typography.headlineMedium,
            )
            // Without the edit button a matching 40dp spacer takes its place, keeping the title
            // centred between equal widths.
            if (state.showWallet) {
                IconButton(
                    onClick = { details?.let { onFaqUrlClick(it.id) } },
                    modifier = Modifier.withBorderIf(details == null),
                ) {
                    Icon(imageVector = Icons.Outlined.Edit, contentDescription = null)
                }
            } else {
                Spacer(modifier = Modifier.size(40.dp))
            }
        }
        Text(
            text = details?.email ?: "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Lays out up to two equal-weight columns, status and count, with a divider only when both appear.
 * For example, showStatus = true, enabled = false and showCount = true leaves just the count
 * column filling the row.
 */
@Composable
fun StatusRow(
    count: Int,
    showCount: Boolean,
    showStatus: Boolean,
    enabled: Boolean,
    valid: Boolean?,
    onPressToggle: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Status needs both flags; enabled = false hides it even when showStatus is true.
        val statusVisible = showStatus && enabled
        // No status known yet: shown as a placeholder
        val loading = valid == null
        if (statusVisible) {
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .clickable { if (!loading) onPressToggle() },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only true gets the success-tinted image; false and null share the outline-tinted
                // branch, and null additionally wraps image and text in placeholders.
                if (valid == true) {
                    Image(
                        painter = painterResource(2131231251),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(LocalScreenResolution.current.success),
                    )
                    Text(
                        text = stringResource(2131887430),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    Image(
                        painter = painterResource(2131231247),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).withBorderIf(loading),
                        colorFilter = ColorFilter.tint(LocalScreenResolution.current.outline),
                    )
                    Text(
                        text = stringResource(2131887431),
                        modifier = Modifier.withBorderIf(loading),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        // The divider depends on the same statusVisible value as the status column, so it never
        // appears beside an empty slot.
        if (statusVisible && showCount) {
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(20.dp),
            )
        }
        if (showCount) {
            Column(
                modifier = Modifier.weight(1f, fill = true),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = count.toString(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = stringResource(2131887443),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Composable because it reads MaterialTheme colours. When true it adds an accompanist placeholder
 * in surfaceVariant with 4dp rounded corners and the shared shimmer; when false it returns the
 * receiver unchanged, adding nothing to the chain.
 */
@Composable
fun Modifier.withBorderIf(
    isVisible: Boolean,
): Modifier {
    return if (isVisible) {
        val shape = RoundedCornerShape(4.dp)
        this.placeholder(
            visible = true,
            color = MaterialTheme.colorScheme.surfaceVariant,
            shape = shape,
            highlight = placeholderHighlight,
        )
    } else this
}
