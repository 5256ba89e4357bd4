/*
 * Draws a QR scanner icon whose accessibility description is one of two string resources.
 */
package app.promo

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner

class HintContent(val isRemote: Boolean) {

    @Composable
    operator fun invoke() {
        Icon(
            Icons.Filled.QrCodeScanner,
            if (isRemote) stringResource(2131886513) else stringResource(2131886514),
        )
    }
}
