/*
 * Draws one attachment tile for a lazy row: a round icon above the attachment's media duration,
 * formatted for the default locale. The duration starts as null and is filled in by DurationLoader
 * inside produceState, so the label is empty until loading finishes and stays empty if no duration
 * is found. Tapping the tile passes the attachment to onClick.
 */
package app.ui.compose

import app.ui.compose.ReportState as ObbeVioScreens
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.time.Duration
import java.util.Locale
import kotlin.time.toKotlinDuration
import theme.itemShape

class DurationItemContent(
    private val items: List<ObbeVioScreens.AttachmentData>,
    private val onClick: (ObbeVioScreens.AttachmentData) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The caller must pass an index below items.size, or the lookup throws.
        val item = items[index]
        val context = LocalContext.current

        // With no keys, produceState runs the loader once while this item stays in composition.
        // The loader writes into this state, and that write triggers recomposition with the new
        // value.
        val duration: Duration? by produceState<Duration?>(initialValue = null) {
            DurationLoader(context, item).load(this)
        }

        // remember keeps one formatter across recompositions, built from the locale in effect at
        // first composition.
        val formatter = remember {
            MeasureFormat.getInstance(
                Locale.getDefault(),
                MeasureFormat.FormatWidth.NUMERIC,
            )
        }

        val formattedDuration = duration?.let {
            // toComponents splits the duration into whole hours, minutes and seconds and drops
            // nanoseconds. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, so all three
            // measures are kept.
            it.toKotlinDuration().toComponents { hours, minutes, seconds, _ ->
                // Zero components are left out of the formatted text.
                val measures = listOf(
                    Measure(hours, MeasureUnit.HOUR).takeIf { hours != 0L },
                    Measure(minutes, MeasureUnit.MINUTE).takeIf { minutes != 0 },
                    Measure(seconds, MeasureUnit.SECOND).takeIf { seconds != 0 },
                ).filterNotNull()

                // For a duration under one second, every component is zero and formatMeasures is
                // called with an empty array.
                formatter.formatMeasures(*measures.toTypedArray())
            }
        }

        // clickable comes after padding, so the 4dp rim gets the background but not clicks.
        // widthIn and heightIn keep the tile at least 72dp in each direction.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primaryContainer, itemShape())
                .widthIn(min = 72.dp)
                .heightIn(min = 72.dp)
                .padding(4.dp)
                .clickable { onClick(item) },
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Surface(
                modifier = Modifier.size(32.dp),
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ) {
                AttachmentIcon()
            }
            // The text is empty while the duration is still null.
            Text(
                text = formattedDuration ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
