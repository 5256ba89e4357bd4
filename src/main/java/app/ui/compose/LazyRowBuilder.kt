package app.ui.compose

import app.ui.compose.ReportState as AuthenticityLambda
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Keys combine hashCode with the index, so equal attachments in one group still get distinct keys.
 */
fun LazyRowBuilder(
    item: AuthenticityLambda.AttachmentGroup,
    onItemSelected: (AuthenticityLambda.AttachmentData) -> Unit,
): LazyListScope.() -> Unit = {
    val list = item.attachments
    items(
        count = list.size,
        key = { index -> "${list[index].hashCode()}_$index" },
        itemContent = { index ->
            ItemRowContent(
                items = list,
                onItemSelected = onItemSelected,
                index = index,
            )
        }
    )
}
