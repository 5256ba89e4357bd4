package acquisition.list.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.flows.item.SimpleLinkModel
import app.navigation.ItemRouteLambda
import app.ui.components2.ContentSurface
import com.zendaren.android.R

/**
 * A section of Home's flows: its title with a "show all" link ([onClick]) over a row of the flows (HighlightsSection),
 * each opened through [callbacks]. Written from FlowSectionContent's and FlowItemContent's calls.
 */
@Composable
fun HighlightsSectionHeader(title: String, items: List<SimpleLinkModel>, callbacks: ItemRouteLambda, onClick: () -> Unit) {
    val listState = remember { mutableStateOf(Unit) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.home_show_all),
                modifier = Modifier.clip(MaterialTheme.shapes.small).clickable(onClick = onClick).padding(8.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium
            )
        }
        HighlightsSection(items, listState, callbacks)
    }
}

/** One flow of a section's row: a card with the flow's name, which opens the flow through [itemRoute]; [state] is the row's. */
class ItemsOwner(val items: List<SimpleLinkModel>, val state: MutableState<*>, val itemRoute: ItemRouteLambda) {
    @Composable
    operator fun invoke(lazyRow: LazyItemScope, index: Int) {
        val item = items[index]
        ContentSurface(modifier = Modifier.width(160.dp), onClick = { itemRoute(item) }, contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
            Text(item.name, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        }
    }
}

/** Gives every link of a row no content type (null). */
object NullLinkContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

/** The content type of the link at an index, as [keyProvider] gives it (null). */
class LinkContentTypeLookup(val keyProvider: NullLinkContentType, val items: List<SimpleLinkModel>) : (Int) -> Any? {
    override fun invoke(index: Int) = keyProvider(items[index])
}
