/*
 * Draws a full-width outlined button whose content is the shared edit icon. The button calls the
 * given callback on each click.
 */
package app.acquisition.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.Modifier

@Composable
internal fun ColumnScope.ZendaRenPageContent(
    actions: () -> Unit

) {
    OutlinedButton(
        actions,
        Modifier.fillMaxWidth(),
        content = { SummaryComposables.summaryContent() }
    )
}
