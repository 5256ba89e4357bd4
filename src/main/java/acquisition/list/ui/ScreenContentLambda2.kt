/*
 * Composable tile content built inside a constraint layout scope. It places a 104 dp cropped image
 * against the parent's start, top and bottom, and a title/subtitle column that
 * TextConstraintsLambda places after the image. Each composition writes state, then clears the
 * scope's earlier constraints and helper hash before creating two fresh references. This ordering
 * means only this pass's constraints remain in the scope.
 */
package acquisition.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.constraints.ConstraintScope
import app.content.Tile
import coil.compose.AsyncImage
import coil.request.ImageRequest

private class ScreenContentLambda2(
    private val state: MutableState<Unit>,
    private val constraintScope: ConstraintScope,
    private val updateConstraints: () -> Unit,
    private val content: Tile
) {
    @Composable
    operator fun invoke() {
        state.value = Unit
        // Drops the constraints collected in the previous composition.
        constraintScope.containerObject.elements.clear()
        // Zeroed together with the element clear, so the helper hash is rebuilt from this
        // composition's constraints alone.
        constraintScope.helpersHashCode = 0
        // Only the first two created references are destructured, one for the image and one for
        // the text column.
        val (tvHeader, tvSubtitle) = constraintScope.createRefs()
        with(constraintScope) {
            // Loads content.imageUrl asynchronously with crossfade; the 30% alpha primary
            // background is drawn behind the image area.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(content.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f), RectangleShape)
                    .size(104.dp)
                    .constrainAs(tvHeader) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // Linking both top and bottom centres the fixed 104 dp image vertically
                        // within the parent.
                        bottom.linkTo(parent.bottom)
                    },
                contentScale = ContentScale.Crop
            )
            val textModifier = Modifier.padding(16.dp)
            // Keyed on tvHeader, so one constraint block is reused across recompositions until
            // that reference changes.
            val textConstraints = remember(tvHeader) { TextConstraintsLambda(tvHeader) }
            Column(
                modifier = textModifier.constrainAs(tvSubtitle, textConstraints),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Title and subtitle each stop at two lines with an ellipsis, spaced 4 dp apart in
                // the column.
                Text(
                    content.title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    content.subtitle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
