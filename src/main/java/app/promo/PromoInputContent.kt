/*
 * Trailing icons of the promo field: a clear button that fades in while the query is non-empty,
 * and an icon button whose content depends on the loading flag and whose click runs a RedeemClick
 * over the loading flag, permission state and enabledState.
 */
package app.promo

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun PromoInputContent(
    loading: Boolean,
    onValueChange: com.google.accompanist.permissions.PermissionState,
    queryState: MutableState<String>,
    enabledState: MutableState<Boolean>,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier,
    ) {
        // Qualified so that the RowScope overload is not picked.
        androidx.compose.animation.AnimatedVisibility(
            queryState.value.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ClearButtonContent(queryState)(this)
        }

        IconButton(
            onClick = remember(loading, onValueChange) {
                RedeemClick(loading, onValueChange, enabledState)
            },
        ) {
            HintContent(loading)()
        }
    }
}
