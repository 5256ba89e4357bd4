/*
 * Holds the small stateless Compose pieces that the affiliation screen places in its bars, buttons
 * and message area: a one-line title, a clear icon, a back icon and an error-colored status
 * message. Each one reads its text from string resources during composition, so the strings follow
 * the current locale.
 */
package app.affiliation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.MaterialTheme
import app.R

internal object AffiliationComposables2 {
    @Composable
    fun titleContent() {
        // Clip with maxLines 1 cuts a long hint off at the edge instead of wrapping it or adding
        // an ellipsis.
        Text(
            text = stringResource(
                id = R.string.affiliation_hint
            ),
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }

    @Composable
    fun closeIconContent() {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = stringResource(R.string.action_delete)
        )
    }

    @Composable
    fun animatedMessageContent() {
        // The message is inset 36dp on each side, stretched to the full width and drawn in the
        // theme's error color.
        Text(
            text = stringResource(
                id = R.string.message_detecting_affiliation_code
            ),
            modifier = Modifier
                .padding(
                    horizontal = 36.dp,
                )
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.error,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    @Composable
    fun backIconContent() {
        // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.action_back)
        )
    }
}
