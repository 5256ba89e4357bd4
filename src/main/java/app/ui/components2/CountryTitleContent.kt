/*
 * Renders one country as a padded row: a flag icon, the name over the uppercased region code, and
 * the formatted prefix at the end.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CountryTitleContent(private val country: RegionPrefixData) {
    @Composable
    operator fun ColumnScope.invoke() {
        val countryCode: String = country.regionCode
        // The children are spaced 16 dp apart and centered vertically inside 16 dp of padding.
        Row(Modifier.padding(16.dp), Arrangement.spacedBy(16.dp), Alignment.CenterVertically) {
            RegionFlag(Modifier.size(24.dp), countryCode)
            // Weight 1f lets the name column take the leftover width, which pushes the prefix to
            // the right edge.
            Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                // A null name is shown as empty text.
                Text(country.name.orEmpty(), style = MaterialTheme.typography.titleSmall)
                Text(countryCode.uppercase(), style = MaterialTheme.typography.bodyLarge)
            }
            Text(country.formattedPrefix, Modifier, style = MaterialTheme.typography.titleSmall)
        }
    }
}
