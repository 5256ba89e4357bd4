/*
 * Draws the header icon for a modal sheet: a close cross for MODAL and a back arrow for PAGE, each
 * with its localized description and the theme's primary tint.
 */
package app.ui.components2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import app.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

class TitleComposable(private val type: ModalSheetType) {
    @Composable
    operator fun invoke() {
        // The when has no else branch, so any new ModalSheetType value must get its own icon and
        // description here.
        val (icon, description) = when (type) {
            ModalSheetType.MODAL -> Icons.Filled.Close to stringResource(R.string.close)
            ModalSheetType.PAGE -> Icons.AutoMirrored.Filled.ArrowBack to stringResource(R.string.back)
        }

        Icon(icon, description, Modifier, MaterialTheme.colorScheme.primary)
    }
}
