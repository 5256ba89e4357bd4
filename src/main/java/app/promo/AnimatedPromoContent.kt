/*
 * Shows the padded submit button for a promo code, reads the shared status, loading and query
 * states to decide whether it is enabled, and hands the query to onSubmit on click.
 */
package app.promo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components2.PrimaryButton
import app.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send

@Composable
fun AnimatedVisibilityScope.AnimatedPromoContent(
    refreshState: RedeemPromoCodeViewState,
    loading: MutableState<Boolean>,
    query: MutableState<String>,
    focus: FocusManager,
    onSubmit: (String) -> Unit,
) {
    // Enabled only for Idle or Error status, a false loading flag and a non-blank query; e.g. a
    // query of three spaces keeps it disabled, since isBlank is true for whitespace.
    PrimaryButton(
        modifier = Modifier.padding(32.dp),
        text = stringResource(R.string.submit_promo_code),
        enabled = (refreshState.redeemStatus == RedeemStatus.Idle
            || refreshState.redeemStatus is RedeemStatus.Error)
            && !loading.value && !query.value.isBlank(),
        icon = rememberVectorPainter(Icons.AutoMirrored.Filled.Send),
        onClick = OnConfirmClick(focus, onSubmit, query),
    )
}
