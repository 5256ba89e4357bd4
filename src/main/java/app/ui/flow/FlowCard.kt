/*
 * Draws a fixed-width card for a SimpleFlow: a header row with the flow's icon on the left and a
 * forward arrow on the right, then the flow's label, then a wrapping row whose items come from
 * FlowRowLambda. A tap anywhere in the padded column reports the flow's token through onClick. The
 * enabled flag changes only how the label is sized and clipped, since the click handler is
 * attached either way.
 */
package app.ui.flow

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.flows.item.SimpleFlow
import app.ui.components2.ContentSurface
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * The opt-in is needed because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showFlowCard(
    modifier: Modifier = Modifier,
    flow: SimpleFlow,
    enabled: Boolean = true,
    onClick: (String) -> Unit,
) {
    // The card is 262 dp wide, and the caller's modifier is chained before that width.
    ContentSurface(modifier.width(262.dp)) {
        // clickable comes before padding in the chain, so the touch area includes the 12 dp top
        // and 8 dp bottom padding.
        Column(
            modifier = Modifier
                .clickable { onClick(flow.token) }
                .padding(top = 12.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Remote icon when the flow has one, bundled drawable otherwise
                val painter = flow.iconUrl?.let { url ->
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current).apply {
                            // The memory cache entry is keyed by the flow's token rather than the
                            // URL, so a token of abc gives the key preset_flow_icon_abc.
                            memoryCacheKey(
                                key = "preset_flow_icon_${flow.token}"
                            )
                            data(url)
                        }.build()
                    )
                } ?: painterResource(2131231379)
                // A SrcIn tint keeps only the icon's shape and fills it with the current content
                // colour, so remote and bundled icons end up the same colour.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(LocalContentColor.current, BlendMode.SrcIn)
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    tint = LocalContentColor.current
                )
            }
            // When disabled, the label takes the column's remaining height through weight and ends
            // in an ellipsis if it overflows; when enabled, it keeps its natural height and is
            // clipped.
            Text(
                text = flow.label,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .then(if (!enabled) Modifier.weight(1f) else Modifier),
                textAlign = TextAlign.Start,
                overflow = if (!enabled) TextOverflow.Ellipsis else TextOverflow.Clip,
                style = MaterialTheme.typography.labelLarge
            )
            // The two padding calls add up to a 12 dp inset on each side, and SpaceBetween spreads
            // the items across each wrapped line.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Which items are placed in this row is decided by FlowRowLambda for the given
                // flow.
                FlowRowLambda(flow = flow)
            }
        }
    }
}
