package app.ui.components2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The shape of the app's content cards. */
@Composable
fun contentShape(): Shape = MaterialTheme.shapes.small

/** A card in the surface colour holding a column of content; it takes taps only when [onClick] is given. */
@Composable
fun ContentSurface(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable ColumnScope.() -> Unit,
) = Surface(
    modifier = modifier.clip(contentShape()).then(if (onClick != null) Modifier.clickable(enabled, onClick = onClick) else Modifier),
    shape = contentShape(),
    color = MaterialTheme.colorScheme.surface,
) {
    Column(Modifier.padding(contentPadding), content = content)
}
