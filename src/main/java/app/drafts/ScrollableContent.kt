/*
 * Builds the scrolling body of the introduction from the view state, stacked from top to bottom:
 * the intro icon, a preview-only categories label, the title, a 16:9 cover image, a checklist of
 * the flow's options and the body text. A missing icon URL, title or body is left empty or
 * skipped, while the cover falls back to a fixed URL. PaddedContent runs it inside its
 * ScrollableColumn only after checking that intro is present.
 */
package app.drafts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.FlowOption
import app.image.AsyncImage
import app.image.ImageSource
import app.ui.components2.PlaceHolder
import app.util.LocalAppColors
import app.util.isPreview

class ScrollableContent(
    val state: IntroductionViewState
) : @Composable ((ColumnScope) -> Unit) {
    @Composable()
    override fun invoke(
        scope: ColumnScope
    ) {
        run {
            val intro = state.intro
            // The icon is 52dp with 16dp of bottom padding. A null iconUrl passes a null source
            // instead of building an ImageSource.Url.
            AsyncImage(
                size = 52.dp,
                source = intro.iconUrl?.let {
                    ImageSource.Url(it)
                },
                tint = Color.Unspecified,
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 16.dp)
            )
            // The categories label is a fixed string that is shown only when isPreview() returns
            // true, followed by an 8dp gap.
            if (isPreview()) {
                Text(
                    text = "Categories (only show in preview)",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(8.dp))
            }
            // The title is capped at three lines and ellipsized. A null title drops the text, but
            // the 24dp gap below still appears.
            intro.title?.let {
                Text(
                    text = it,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            Spacer(Modifier.height(24.dp))
            // A null at any step of item, info, design or cover yields the fixed fallback URL, so
            // PlaceHolder always receives a non-null url.
            val cover = state.item?.info?.design?.cover?.url
                ?: "https://cover-icons.example/cover/default_cover.png"
            // The width fills the column and the height follows the 16:9 ratio. For example, a
            // 320dp-wide area gives a 180dp-tall image, clipped to 4dp rounded corners.
            PlaceHolder(
                url = cover,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .aspectRatio(16f / 9f)
            )
            Spacer(Modifier.height(24.dp))
            val options = state.options
            if (options.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Each option becomes a triple of icon, tint and label. Every row uses the
                    // same check icon and success color; only the label differs.
                    val rows = options.map {
                        // The when is used as a value without an else, so any new FlowOption value
                        // needs its own label branch here before this compiles.
                        val label = when (it) {
                            FlowOption.Authenticity -> stringResource(R.string.Drafts_Authenticity_Item)
                            FlowOption.Acquisition -> stringResource(R.string.Drafts_Acquisition_Item)
                        }
                        Triple(rememberVectorPainter(Icons.Rounded.Check), LocalAppColors.current.success, label)
                    }
                    rows.forEach { (icon, tint, label) ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(painter = icon, contentDescription = null, tint = tint)
                            Text(
                                text = label,
                                color = MaterialTheme.colorScheme.onBackground,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // Adds a 16dp gap between the checklist and the body text.
                    if (rows.isNotEmpty()) {
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
            // A null body leaves the column ending at the checklist or at the cover.
            intro.body?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
