package app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.TextFieldRow
import app.ui.sync.DocumentAnimation
import kotlinx.coroutines.delay

// The report step's pieces that the compiler made (ComposableSingletons, LoadingContentRenderer),
// written as the composables they belong to.

/** The wait while the certification is made and sent (ComposableSingletons.previewContentA). */
@Composable
fun SyncAnimation() = DocumentAnimation.showAnimation(Modifier.size(200.dp))

/** After 20 s of waiting, a banner: the timeout text and the reconnect button, which calls [onRetry] (LoadingContentRenderer). */
@Composable
fun LoadingContent(onRetry: () -> Unit) {
    val showBanner = rememberSaveable(init = DefaultFalseStateFactory)
    LaunchedEffect(showBanner) {
        delay(20000L)
        showBanner.value = true
    }
    if (showBanner.value) {
        Surface(
            Modifier.padding(16.dp),
            shape = RoundedCornerShape(4.dp),
            color = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ) {
            Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.global_timeout_desc), Modifier.weight(1f), textAlign = TextAlign.Center)
                TextFieldRow(text = stringResource(R.string.global_reconnect_action), onClick = onRetry)
            }
        }
    }
}
