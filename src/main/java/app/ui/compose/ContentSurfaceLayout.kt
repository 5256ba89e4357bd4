/*
 * Lays out a padded column. At the top is a header row holding an icon and a text, both taken from
 * resource ids. Below the header, the caller's title is shown as body text through W_2.b.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import E0.W_2

class ContentSurfaceLayout(
    private val title: String,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Everything inside is inset by 8 dp on each side, and the rows are spaced 8 dp apart
        // vertically.
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null content description leaves the icon out of accessibility output. Its size
                // is fixed at 25 dp.
                Icon(
                    painter = painterResource(2131231328),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp),
                )
                // Weight 1f gives the header text all row width left after the icon, so long text
                // wraps rather than pushing the icon aside.
                Text(
                    text = stringResource(2131886197),
                    modifier = Modifier
                        .weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // Unlike the header text, the title comes from the caller rather than from resources.
            W_2.b(null) {
                LabelText(title)
                    .invoke()
            }
        }
    }
}
