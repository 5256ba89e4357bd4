/*
 * Shows a padded, centered column with a small title above the user's credit count, and draws the
 * count with the given leading icon.
 */
package app.credits.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.credits.CreditsCount

@Composable
fun SurfaceContent(iconResId: Int) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.hint_creditCount_onTransfer),
            style = MaterialTheme.typography.titleSmall
        )

        // iconResId is passed straight through as the icon resource, and this composable does no
        // check of its own on it.
        CreditsCount(
            leadingIconResId = iconResId
        )
    }
}
