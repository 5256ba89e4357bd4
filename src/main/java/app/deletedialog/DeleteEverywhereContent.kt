/*
 * Renders the body of a delete prompt as a padded column: a Material delete icon, an explanation,
 * a primary button wired to onDeleteLocally, a divider and a text button labelled cancel. It has
 * no dialog or surface of its own, so the caller has to place it inside one.
 */
package app.deletedialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import app.ui.components2.PrimaryButton as ActionButton
import app.ui.components2.TextActionButton as PlainTextButton

@Composable
fun DeleteEverywhereContent(
    enabled: Boolean,
    onDeleteLocally: () -> Unit,
    onDeleteEverywhere: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Uses the built-in Delete vector, tinted with the theme's primary colour, instead of a
        // drawable resource.
        Image(
            painter = rememberVectorPainter(Icons.Filled.Delete),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(36.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
        Text(
            text = stringResource(R.string.config_delete_local_deprecated),
            style = MaterialTheme.typography.bodyMedium
        )
        // The enabled flag controls only this button; the text button below is given no enabled
        // parameter.
        ActionButton(
            text = stringResource(R.string.config_only_local_delete_deprecated),
            enabled = enabled,
            icon = null,
            onClick = onDeleteLocally
        )
        // Separates the action from the cancel-labelled button.
        HorizontalDivider()
        PlainTextButton(
            modifier = Modifier,
            text = stringResource(R.string.button_cancel),
            onClick = { onDeleteEverywhere() }
        )
    }
}
