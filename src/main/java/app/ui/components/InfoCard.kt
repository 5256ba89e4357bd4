/*
 * Lays out a horizontally centred column with a title, a caller-supplied trailing slot, a
 * description and a bottom content area, separated by fixed 16dp gaps. A weighted spacer at the
 * top and the weighted content box at the bottom split the leftover height equally, so the text
 * block sits between equal free areas.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun InfoCard(
    modifier: Modifier,
    title: String,
    description: String,
    content: @Composable BoxScope.() -> Unit = {},
    trailing: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the Box below both use weight 1f, so 200dp of leftover height gives each
        // 100dp.
        Spacer(Modifier.weight(1f))
        // The 50dp minimum height holds space even for a short title, so the trailing slot doesn't
        // shift.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .sizeIn(minHeight = 50.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(16.dp))

        trailing()

        Spacer(Modifier.height(16.dp))
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .sizeIn(minHeight = 50.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )

        // Content is drawn top-centred inside the lower weighted area. With the default empty
        // lambda, the area stays blank and still balances the top spacer.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.TopCenter,
            content = content
        )
    }
}
