/*
 * Builds the redeem screen body in a scrolling column: a progress bar shown only in Loading, then
 * either the code form or, once the status is Success, a success view fed from that status. The
 * form's children share the query, loadingState and typeState holders, and the loading flag swaps
 * the submit button for the camera scanner.
 */
package app.promo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.text.Regex
import app.R

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun ColumnScope.PromoPullToRefreshContent(
    refreshState: RedeemPromoCodeViewState,
    loading: Boolean,
    onRefresh: () -> Unit,
    query: MutableState<String>,
    loadingState: MutableState<Boolean>,
    hintState: Regex,
    onValueChange: com.google.accompanist.permissions.PermissionState,
    typeState: MutableState<Boolean>,
    onSelect: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Stays in the layout while hidden so the content below does not jump.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (refreshState.redeemStatus == RedeemStatus.Loading) 1f else 0f),
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Hidden while loading is true, the same condition that hides the submit button and shows
        // the scanner.
        AnimatedVisibility(!loading) {
            LoadingContent(refreshState)(this)
        }
        // A local copy lets the else branch reach promoCode and creditsAmount through a smart cast
        // to Success.
        val status = refreshState.redeemStatus
        if (status !is RedeemStatus.Success) {
            // Read here so the same focus manager serves both the Done action and the submit
            // click.
            val focusController: FocusManager = LocalFocusManager.current
            val value: String = query.value
            // Edits are allowed only in Idle or Error, the submit button's own check, so the field
            // is disabled during Loading.
            val enabled: Boolean = refreshState.redeemStatus == RedeemStatus.Idle
                || refreshState.redeemStatus is RedeemStatus.Error
            // True only when loadingState is set and text exists; it flags the field as an error
            // and shows the extra animated content, e.g. an empty query hides both.
            val dropdown: Boolean = loadingState.value && !value.isEmpty()
            // Pressing Done only runs DismissOnClose with the focus manager; submission goes
            // through the button.
            OutlinedTextField(
                value = value,
                onValueChange = PromoInputChange(hintState, query, loadingState),
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxSize(),
                enabled = enabled,
                label = RedeemPromoCodeComposables.titleContent,
                trailingIcon = {
                    PromoInputContent(
                        loading = loading,
                        onValueChange = onValueChange,
                        queryState = query,
                        enabledState = typeState,
                    )
                },
                isError = dropdown,
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = DismissOnClose(focusController)),
            )
            // Passes query and typeState, so a successful scan overwrites the query and sets
            // typeState false, which PromoInputContent also receives as enabledState.
            AnimatedVisibility(loading) {
                AnimatedPromoField(query, typeState)
            }
            AnimatedVisibility(dropdown) {
                RedeemPromoCodeComposables.animatedContent(this)
            }
            // Secondary text at 38% alpha of onBackground, ellipsized on overflow.
            Text(
                text = stringResource(R.string.redeem_promo_code_description),
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 4.dp)
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.weight(1f))
            // The button takes loadingState, not loading, as its loading flag, so it is disabled
            // whenever loadingState is true.
            AnimatedVisibility(!loading) {
                AnimatedPromoContent(refreshState, loadingState, query, focusController, onSelect)
            }
        } else {
            // Success replaces the whole form; onRefresh is handed only to this view.
            RedeemSuccessContent(
                Modifier,
                status.promoCode,
                status.creditsAmount,
                onRefresh,
            )
        }
    }
}
