/*
 * Fills a row-scoped button slot with the localized submit label, limited to one line.
 */
package app.camera.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.ButtonContent() {
    Text(stringResource(R.string.fea_preview_submit_button), maxLines = 1)
}
