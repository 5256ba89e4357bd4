/*
 * Draws the body of an info card inside a Column as one row: a primary-tinted icon, a title above
 * a subtitle, and a trailing icon button that runs the stored onClick. The scope, composer and
 * changed arguments are not read, so the same content is drawn on every invocation.
 */
package app.address.acquisition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class InfoCardContent(
    private val onClick: () -> Unit,
    private val title: String,
    private val subtitle: String,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Typography is read once and shared by both Text calls below.
        val typography = MaterialTheme.typography
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                J0.a_2.a(),
                modifier = Modifier.size(24.dp),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            // weight(1f) gives the text column all the width left after the 24 dp icon and the
            // button, with 8 dp gaps between the three children.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(title, style = typography.labelLarge)
                Text(subtitle, style = typography.bodyMedium)
            }
            // The button shows the shared AddressComposables.iconContent and gets the stored
            // onClick unchanged.
            IconButton(onClick, content = AddressComposables.iconContent)
        }
    }
}
