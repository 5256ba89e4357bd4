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
import app.ui.components.ActionButton
import app.ui.components.PlainTextButton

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
        Image(
            painter = rememberVectorPainter(F0.f_2.a()),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(36.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.a)
        )
        Text(
            text = stringResource(R.string.config_delete_local_deprecated),
            style = MaterialTheme.typography.k
        )
        ActionButton(
            label = stringResource(R.string.config_only_local_delete_deprecated),
            enabled = !enabled,
            icon = null,
            onClick = onDeleteLocally
        )
        HorizontalDivider()
        PlainTextButton(
            label = stringResource(R.string.button_cancel),
            onClick = { onDeleteEverywhere() }
        )
    }
}
