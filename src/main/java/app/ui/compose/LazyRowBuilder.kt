package app.ui.compose

import app.ui.compose.ReportState as AuthenticityLambda
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Keys come from hashCode, so equal attachments in one group share a key, which lazy lists reject.
 */
fun LazyRowBuilder(
    item: AuthenticityLambda.AttachmentGroup,
    onItemSelected: (AuthenticityLambda.AttachmentData) -> Unit,
): LazyListScope.() -> Unit = {
    val list = item.attachments
    items(
        count = list.size,
        key = { index -> list[index].hashCode() },
        itemContent = { index ->
            ItemRowContent(
                items = list,
                onItemSelected = onItemSelected,
                index = index,
            )
        }
    )
}
