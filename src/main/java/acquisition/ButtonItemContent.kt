package acquisition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R

/**
 * An input of a kind this version of the app can't acquire (FormItem.ImageItem, the template's
 * unsupported input): a notice, nothing to fill.
 */
@Composable
fun ButtonItemContent() {
    Text(
        text = stringResource(R.string.acquisition_unsupported_input),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}
