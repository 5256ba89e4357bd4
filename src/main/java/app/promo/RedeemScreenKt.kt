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
import callbacks.ErrorHandler
import callbacks.NavigateUp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import app.ui.components2.ModalSheetType
import designsystem.PrimaryButton
import designsystem.modalSheet
import loading.LoadingContainer
import resources.pluralStringResource

@Composable
fun RedeemScreen(promoCode: String?, navigateUp: NavigateUp, showError: ErrorHandler) {
    val viewModel = hiltViewModel<RedeemViewModel>()
    RedeemViewModelContent(viewModel, promoCode, navigateUp, showError)
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RedeemContent(
    promoCode: String?,
    viewState: RedeemViewState,
    refresh: () -> Unit,
    navigateUp: () -> Unit,
    onError: (Throwable) -> Unit,
    redeemPromoCode: (String) -> Unit,
) {
    LaunchedEffect(viewState.redeemStatus) {
        val redeemStatus = viewState.redeemStatus
        if (redeemStatus is RedeemStatus.Error) {
            onError(redeemStatus.throwable)
        }
    }
    LaunchedEffect(Unit) {
        refresh()
    }
    val promoInputText = rememberSaveable { mutableStateOf(promoCode ?: "") }
    val permissionState = rememberPermissionState("android.permission.CAMERA")
    val dialogVisible = remember { mutableStateOf(false) }
    val regexValidator = remember { Regex("(.*)") }
    // The scanner only shows while it is toggled on and the camera permission is granted.
    val explainer = dialogVisible.value && permissionState.status == PermissionStatus.Granted
    val state = rememberSaveable(init = FalseSupplier)
    modalSheet(
        skipPartiallyExpanded = true,
        type = ModalSheetType.MODAL,
        title = stringResource(2131887474),
        onDismissRequest = navigateUp,
    ) {
        LoadingContainer(isLoading = viewState.isLoading, onRetry = refresh) {
            PromoCodeForm(
                viewState,
                explainer,
                navigateUp,
                promoInputText,
                state,
                regexValidator,
                permissionState,
                dialogVisible,
                redeemPromoCode,
            ).invoke()
        }
    }
}

@Composable
fun RedeemViewModelContent(
    viewModel: RedeemViewModel,
    promoCode: String?,
    navigateUp: NavigateUp,
    showError: ErrorHandler,
) {
    val viewState = viewModel.viewState.collectAsState().value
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
        Text(
            pluralStringResource(2131755031, credits),
            Modifier.padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.f,
        )
        Spacer(Modifier.height(32.dp))
        Icon(
            rememberVectorPainter(I0.b_2.a()),
            null,
            Modifier.size(120.dp),
            tint = MaterialTheme.colorScheme.a,
        )
        Spacer(Modifier.height(32.dp))
        Text(
            pluralStringResource(2131755030, credits),
            Modifier.padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.i,
        )
        Spacer(Modifier.weight(1f))
        PrimaryButton(
            Modifier.padding(32.dp),
            stringResource(2131887473),
            icon = null,
            onClick = onDone,
        )
    }
}
