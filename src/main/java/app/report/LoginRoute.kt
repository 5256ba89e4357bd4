/*
 * Picks the report step's content from ReportPreviewViewModel's state flow: a loader while idle or
 * building, the price, buy, login and certify content for a built preview, the sync animation
 * during certifying and upload, and a retry for each error state. Button handlers are small
 * callable objects (ReloadAction, RestartJobAction and the like) built over the view model or the
 * navigation lambdas. LoginContent holds no state of its own and receives every callback from
 * LoginRoute.
 */
package app.report

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.flows.item.LoginRequirement
import app.navigation.NavigateUpOrStartLambda
import app.ui.components2.AppLoader
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import app.ui.components2.SheetScaffold
import app.ui.components2.TextActionButton
import auth2.AuthState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import java.nio.file.Path

/**
 * The report step of a flow (obbevio/{id}/report): builds the draft's report, shows its price in
 * credits with the offer to buy what is missing and the PDF preview, certifies it, follows the
 * upload (its sync animation, and a reconnect offer when it takes long), and hands off to log in or register when the flow asks for an account.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LoginRoute(
    onNavigateUpClick: () -> Unit,
    navigateToReport: (Path) -> Unit,
    navigateToRegister: () -> Unit,
    navigateToLogin: NavigateUpOrStartLambda,
    onOpenVerificationEmail: () -> Unit,
    onOpenLoginEmail: () -> Unit,
    viewModel: ReportPreviewViewModel = hiltViewModel(),
) {
    // Collecting as Compose state makes each new PreviewUiState recompose the when below.
    val state by viewModel.uiStateFlow.collectAsState()
    // The buy and continue actions both need a Context, so it is read here and passed to them.
    val context = LocalContext.current
    // The upload notifies its progress, so certifying asks for the notification permission first.
    val notificationPermission: PermissionState? =
        if (Build.VERSION.SDK_INT >= 33) rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS) else null
    // This flag starts true and is handed to ContinueOrFinishAction; plain remember keeps it
    // across recompositions but not across a configuration change.
    val continueInApp = remember { mutableStateOf(true) }
    // The effect is keyed on the view model, so it runs once for each view model instance and not
    // on every state change.
    LaunchedEffect(viewModel) {
        // A load starts only from Idle, so a view model that is already building, uploading or
        // done is left as it is.
        if (viewModel.uiStateFlow.value is PreviewUiState.Idle) ReloadAction(viewModel)()
    }
    // Closing the sheet calls onNavigateUpClick directly, whatever state the report is in.
    SheetScaffold(title = stringResource(R.string.certification), onClose = onNavigateUpClick) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Binding the state to current lets each branch read its own subtype's fields after
            // the smart cast.
            when (val current = state) {
                is PreviewUiState.Idle -> AppLoader()
                is PreviewUiState.Certifying -> {
                    SyncAnimation()
                    Text(stringResource(R.string.report_certifying))
                }
                is PreviewUiState.Building -> if (current.error == null) {
                    // A Building state without an error shows the loader and the building text.
                    AppLoader()
                    Text(stringResource(R.string.report_building))
                } else {
                    // A Building state that carries an error offers a retry through ReloadAction,
                    // the same action the LaunchedEffect runs from Idle.
                    Text(stringResource(R.string.report_build_error))
                    PrimaryButton(text = stringResource(R.string.retry), onClick = ReloadAction(viewModel))
                }
                is PreviewUiState.Preview -> LoginContent(
                    state = current,
                    onOpenPreview = ResolvePathAction(navigateToReport, current),
                    onCertify = RetryOrRestartAction(notificationPermission, viewModel),
                    onBuy = ReportSelectAction(current.product, SubmitAction(viewModel, context)),
                    onLogin = onOpenLoginEmail,
                    onRegister = onOpenVerificationEmail,
                )
                is PreviewUiState.Uploading -> {
                    // Uploading reuses the certifying animation and adds the upload text, the
                    // state's overlay and the delayed reconnect banner.
                    SyncAnimation()
                    Text(stringResource(R.string.report_uploading))
                    // The overlay is constructed from the Uploading state and invoked at once to
                    // compose its content.
                    LoadingOverlayContent(current)()
                    // The banner shows only after 20 s in this branch, and its button restarts the
                    // upload job.
                    LoadingContent(onRetry = RestartJobAction(viewModel))
                }
                is PreviewUiState.UploadError -> {
                    Text(stringResource(R.string.report_upload_error))
                    // Upload errors retry with RestartJobAction, the same action the slow-upload
                    // banner uses.
                    PrimaryButton(text = stringResource(R.string.retry), onClick = RestartJobAction(viewModel))
                }
                is PreviewUiState.CertificationErrorState -> {
                    Text(stringResource(R.string.report_certification_error))
                    // Certification errors retry through RestartJobOnToggle, called with true, and
                    // not through RestartJobAction.
                    PrimaryButton(text = stringResource(R.string.retry), onClick = { RestartJobOnToggle(viewModel)(true) })
                }
                is PreviewUiState.Success -> {
                    Text(stringResource(R.string.report_certified), style = MaterialTheme.typography.titleMedium)
                    // On success, the primary button calls navigateToRegister.
                    PrimaryButton(text = stringResource(R.string.archive), onClick = navigateToRegister)
                    // Continue passes the navigate lambda, the Context and the continueInApp flag
                    // to ContinueOrFinishAction.
                    SecondaryButton(
                        text = stringResource(R.string.common_button_continue),
                        onClick = ContinueOrFinishAction(navigateToLogin, context, continueInApp),
                    )
                }
            }
        }
    }
}

/**
 * The built report: its price and the user's credits, the offer for the missing credits, the PDF
 * preview and certify; certify waits for an account when the flow requires one and for the
 * credits it costs.
 */
@Composable
fun LoginContent(
    state: PreviewUiState.Preview,
    onOpenPreview: () -> Unit,
    onCertify: () -> Unit,
    onBuy: () -> Unit,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any auth state other than LoggedIn counts as signed out.
    val loggedIn = state.authState is AuthState.LoggedIn
    // Only a Mandatory requirement blocks certify; a requirement that is neither Mandatory nor
    // Disabled shows the login buttons but leaves certify enabled.
    val needsAccount = !loggedIn && state.obbeVioFlowConfiguration.login == LoginRequirement.Mandatory
    // A null count is treated as nothing missing. For example, remainingCredits 3 shows the
    // missing-credits text and disables certify, while null or 0 shows neither and does not block
    // certify.
    val missingCredits = state.remainingCredits ?: 0
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The price is shown in every Preview state, whatever the login or credit situation.
        Text(stringResource(R.string.report_price, state.priceInCredits), style = MaterialTheme.typography.titleMedium)
        // The available-credits line is left out when that count is null.
        state.userAvailableCredits?.let { Text(stringResource(R.string.report_available_credits, it)) }
        // The preview button appears only when the state allows opening the PDF; otherwise there
        // is no button at all.
        if (state.canOpenReportPreview) {
            SecondaryButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.report_open_preview), onClick = onOpenPreview)
        }
        if (missingCredits > 0) {
            Text(stringResource(R.string.report_missing_credits, missingCredits))
            // The buy offer needs both missing credits and a product; with no product, only the
            // missing-credits text is shown.
            state.product?.let { product ->
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.report_buy_credits, product.credits, product.formattedPrice),
                    onClick = onBuy,
                )
            }
        }
        // A signed-out user sees these unless login is Disabled, whether or not it is Mandatory.
        if (!loggedIn && state.obbeVioFlowConfiguration.login != LoginRequirement.Disabled) {
            Text(stringResource(R.string.report_login_required))
            SecondaryButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.common_login), onClick = onLogin)
            TextActionButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.landing_register), onClick = onRegister)
        }
        // Enabled only when no account is needed and no credits are missing; a signed-out user
        // under Mandatory login with 0 missing credits still sees it disabled.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.report_certify),
            enabled = !needsAccount && missingCredits == 0,
            onClick = onCertify,
        )
    }
}
