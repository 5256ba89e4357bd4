/*
 * The screen for entering or scanning an affiliation code. It reads the view model's status, keeps
 * the typed code, an invalid flag and the camera's visibility in state, and tracks the camera
 * permission. All of these go to MainScreenContent, and a submitted code starts a load in the
 * screen's coroutine scope. SuccessContent shows what a joined programme gave.
 */
package app.affiliation

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.account.model.PromoCodeModel
import app.navigation.ErrorRetryHandlerAlt
import app.ui.components2.PrimaryButton
import app.workspace.AffiliationCode
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.launch

/**
 * Enter or scan an affiliation code (the route's code fills the field first); the code is sent
 * through the view model's data source and its errors go to [error].
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun AffiliationScreen(affiliationCode: String?, onNavigateUp: () -> Unit, error: ErrorRetryHandlerAlt) {
    val viewModel = hiltViewModel<AffiliationViewModel>()
    val viewState = viewModel.status.collectAsState().value
    // Keying on the view model's code makes a change of that code discard the saved text and
    // recompute it from the route's code and the state. Otherwise the text survives configuration
    // changes.
    val inputState = rememberSaveable(viewState.affiliationCode, init = DefaultTextProvider(affiliationCode, viewState))
    // Plain remember: this flag and the camera flag below are lost when the activity is recreated,
    // unlike the input text.
    val invalidState = remember(FalseValueProvider)
    val showCameraState = remember(FalseValueProvider)
    val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val scope = rememberCoroutineScope()
    // Keyed on viewState, the effect restarts on each new state and cancels any run still in
    // progress.
    LaunchedEffect(viewState) { OnSuccessEffect(viewState, error)() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.affiliation_title)) },
                navigationIcon = { IconButton(onNavigateUp) { AffiliationComposables2.backIconContent() } },
            )
        },
    ) { padding ->
        MainScreenContent(
            viewState, true, showCameraState.value, onNavigateUp, inputState, invalidState, Regex("[A-Za-z0-9]*"), permissionState, showCameraState,
            { code -> scope.launch { loadAffiliationCoroutine(viewModel, code) } },
        )(padding)
    }
}

/** The programme joined, and the credits its promo code gave, with a button to leave. */
@Composable
fun SuccessContent(code: AffiliationCode, credits: PromoCodeModel?, onDone: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.affiliation_success, code.companyName), style = MaterialTheme.typography.titleLarge)
        // Without a promo code, only the company line and the button are shown.
        if (credits != null) {
            // creditsAmount both chooses the plural form and fills the number in, so 1 and 5
            // credits can read differently.
            Text(pluralStringResource(R.plurals.redeem_promo_code_received, credits.creditsAmount, credits.creditsAmount))
        }
        PrimaryButton(text = stringResource(R.string.common_button_continue), onClick = onDone)
    }
}
