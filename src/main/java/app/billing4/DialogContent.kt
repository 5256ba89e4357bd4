/*
 * Lays out the confirmation dialog body as a centered, padded column and forwards the OK button's
 * click to the caller's onConfirm.
 */
package app.billing4

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components2.PrimaryButton

/**
 * Confirmation dialog content: image → title → centered body text → OK button.
 */
@Composable
internal fun DialogContent(
    onConfirm: () -> Unit
  ) {
    // 32dp padding on every side and a 16dp gap between consecutive children; children narrower
    // than the column are centered.
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painter = painterResource(2131231367), contentDescription = null, modifier = Modifier.size(52.dp))
        Text(text = stringResource(2131887083), style = MaterialTheme.typography.headlineMedium)
        Text(text = stringResource(2131887082), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        // The label is the platform's built-in OK string, so it follows the device language
        // without an app resource.
        PrimaryButton(text = stringResource(android.R.string.ok), icon = null, onClick = onConfirm)
    }
}
