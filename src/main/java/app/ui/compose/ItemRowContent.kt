/*
 * Draws one attachment from a list as a 72 dp cropped thumbnail with the overlay drawable centred
 * over it, and tapping the thumbnail passes that attachment to onItemSelected. The caller passes
 * the whole list plus an index, and the row reads its own entry. In previews the image model is a
 * bundled drawable rather than the attachment's icon.
 */
package app.ui.compose

import app.R
import app.ui.compose.ReportState as AuthenticityLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.image.imageModelOf
import app.ui.components2.itemShape
import coil.compose.AsyncImage

@Composable
fun ItemRowContent(
    items: List<AuthenticityLambda.AttachmentData>,
    onItemSelected: (AuthenticityLambda.AttachmentData) -> Unit,
    index: Int,
) {
    // index must lie within items, because an index out of range throws IndexOutOfBoundsException.
    val item = items[index]

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Order of the modifiers: the background is painted first, size fixes the box at 72 dp,
        // clip rounds it to 4 dp corners, and clickable comes last, so its ripple stays inside the
        // rounded clip.
        AsyncImage(
            // Previews show a bundled placeholder instead of loading the attachment
            model = if (LocalInspectionMode.current) R.drawable.ic_image_placeholder else imageModelOf(item.icon),
            contentDescription = null,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primaryContainer, itemShape())
                .size(72.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable { onItemSelected(item) },
            contentScale = ContentScale.Crop,
        )
        // zIndex 1f places the overlay above the image, which has the default zIndex of 0.
        Icon(
            painter = painterResource(R.drawable.ic_overlay),
            contentDescription = null,
            modifier = Modifier.zIndex(1f),
        )
    }
}
