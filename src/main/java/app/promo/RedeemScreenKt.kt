/*
 * Builds the promo redeem sheet: RedeemScreen gets a Hilt view model, RedeemViewModelContent
 * collects its state and passes refresh and redeem as callbacks, and RedeemContent holds the local
 * UI state, reports redeem errors and refreshes once on entry. RedeemSuccessContent is a separate
 * layout for credit counts and a done button.
 */
package app.promo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import app.ui.components2.ModalSheetType
import app.ui.components2.ModalSheetDialog
import app.ui.components2.LoadingOverlay
import androidx.compose.foundation.layout.Box
import app.ui.components2.PrimaryButton
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle

@Composable
fun RedeemScreen(promoCode: String?, navigateUp: () -> Unit, showError: (Throwable) -> Unit) {
    // Resolved from the current ViewModelStoreOwner, so recompositions reuse one instance.
    val viewModel = hiltViewModel<RedeemPromoCodeViewModel>()
    RedeemViewModelContent(viewModel, promoCode, navigateUp, showError)
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RedeemContent(
    promoCode: String?,
    viewState: RedeemPromoCodeViewState,
    refresh: () -> Unit,
    navigateUp: () -> Unit,
    onError: (Throwable) -> Unit,
    redeemPromoCode: (String) -> Unit,
) {
    // Keyed on the redeem status, so the effect restarts on each change and reports an Error once
    // per new status instead of on every recomposition.
    LaunchedEffect(viewState.redeemStatus) {
        val redeemStatus = viewState.redeemStatus
        if (redeemStatus is RedeemStatus.Error) {
            onError(redeemStatus.throwable)
        }
    }
    // A Unit key runs the refresh once, when RedeemContent first enters composition.
    LaunchedEffect(Unit) {
        refresh()
    }
    // Saveable, so typed text survives recreation; the promoCode argument only seeds it, and a
    // null becomes an empty string.
    val promoInputText = rememberSaveable { mutableStateOf(promoCode ?: "") }
    val permissionState = rememberPermissionState("android.permission.CAMERA")
    // Plain remember, so this toggle resets to false after recreation, unlike the text and the
    // saved flag.
    val dialogVisible = remember { mutableStateOf(false) }
    // Remembered so the pattern is compiled once; with no DOTALL flag it fully matches any input
    // without a line break, such as "ABC" or the empty string.
    val regexValidator = remember { Regex("(.*)") }
    // The scanner only shows while it is toggled on and the camera permission is granted.
    val explainer = dialogVisible.value && permissionState.status == PermissionStatus.Granted
    // FalseSupplier creates the initial false state, and rememberSaveable restores it after
    // recreation.
    val state = rememberSaveable(init = FalseSupplier)
    ModalSheetDialog(
        sheetType = ModalSheetType.MODAL,
        topBarContent = { Text(stringResource(2131887474)) },
        onDismiss = navigateUp,
    ) {
        // Box stacks its children, so the overlay drawn after the column covers it while
        // refreshing.
        Box {
            Column { PromoPullToRefreshContent(
                viewState,
                explainer,
                navigateUp,
                promoInputText,
                state,
                regexValidator,
                permissionState,
                dialogVisible,
                redeemPromoCode,
            ) }
            LoadingOverlay(isLoading = viewState.refreshing)
        }
    }
}

@Composable
fun RedeemViewModelContent(
    viewModel: RedeemPromoCodeViewModel,
    promoCode: String?,
    navigateUp: () -> Unit,
    showError: (Throwable) -> Unit,
) {
    // Reading value subscribes this composable, so each newly emitted state recomposes
    // RedeemContent.
    val viewState = viewModel.state.collectAsState().value
    // The view model's functions are passed as bound references, which keeps RedeemContent free of
    // the view model type.
    RedeemContent(
        promoCode,
        viewState,
        viewModel::refresh,
        navigateUp,
        showError,
        viewModel::redeemPromoCode,
    )
}

@Composable
fun RedeemSuccessContent(modifier: Modifier, promoCode: String, credits: Int, onDone: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(16.dp))
        // credits is both the plural quantity and the format argument, so 1 and 5 pick different
        // plural forms but both show the number.
        Text(
            pluralStringResource(2131755031, credits, credits),
            Modifier.padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(32.dp))
        Icon(
            rememberVectorPainter(Icons.Filled.CheckCircle),
            null,
            Modifier.size(120.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.height(32.dp))
        Text(
            pluralStringResource(2131755030, credits, credits),
            Modifier.padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
        // The weighted spacer takes the leftover column height, which pushes the button to the
        // bottom.
        Spacer(Modifier.weight(1f))
        PrimaryButton(
            Modifier.padding(32.dp),
            stringResource(2131887473),
            icon = null,
            onClick = onDone,
        )
    }
}
