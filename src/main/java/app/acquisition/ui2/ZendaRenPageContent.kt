package app.acquisition.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation.ObbeVioGroupAction
import ui.layout.Dialog

@Composable
internal fun ColumnScope.ZendaRenPageContent(
    actions: ObbeVioGroupAction

) {
    // The dialog body is always the shared summaryContent lambda; only the actions vary.
    Dialog(
        actions,
        content = SummaryComposables.summaryContent
    )
}
