/*
 * Draws one padded, full-width row for a ReportFlow item. OTP signatures get a tinted tablet icon,
 * and video signatures get a thumbnail loaded from a resolved file. Both also get a label with the
 * signer's first name and a Select button. The button writes the (linkId, item) pair into
 * selectionState, the same state that ClearSelectionAction and ConfirmSelectionAction later reset
 * to null. Any other ReportFlow variant adds no children, so the row keeps only its padding.
 */
package app.acquisition.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.storage2.PathResolver
import app.storage2.resolvePath
import app.ui.components2.PrimaryButton
import coil.compose.rememberAsyncImagePainter

/**
 * selectionState is owned by the caller and shared with the other selection actions. linkId
 * travels with the item so a confirm step can tell which link the choice belongs to.
 */
@Composable
internal fun ColumnScope.ContentSurfaceContent(
    item: ReportFlow,
    linkId: String,
    pathsResolver: PathResolver,
    selectionState: MutableState<Pair<String, ReportFlow>?>
) {
    // Start padding is 16dp and end padding is 8dp. Children sit 8dp apart, and 8dp vertical
    // padding surrounds the row.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 8.dp)
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only these two variants produce content. The else branch keeps the when exhaustive
        // without drawing anything.
        when (item) {
            is ReportFlow.OtpSignature -> {
                // Limited to 48dp in each direction and clipped with corners at 4 percent of its
                // size, tinted with the theme's primary color.
                Icon(
                    painter = painterResource(R.drawable.tablet_android_regular),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .sizeIn(maxWidth = 48.dp, maxHeight = 48.dp)
                        .clip(RoundedCornerShape(4)),
                    tint = MaterialTheme.colorScheme.primary,
                )
                // weight(1f) lets the label take all width left after the icon and button, which
                // pushes the button to the row's end.
                Text(
                    stringResource(R.string.workspace_page_obbeVio_signature_item_otp, item.firstName),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelMedium,
                )
                // Keyed on linkId and item, so the remembered action is recreated when either
                // changes. Otherwise a click would store the pair from an earlier composition.
                PrimaryButton(
                    text = stringResource(R.string.select),
                    icon = rememberVectorPainter(Icons.Filled.Check),
                    onClick = remember(linkId, item) { SetSelectedItemAction(linkId, item, selectionState) },
                )
            }

            is ReportFlow.VideoSignature -> {
                // Turns the item's stored video reference into a path. Coil then loads the file
                // asynchronously, and the primaryContainer background shows behind it until or
                // unless something is drawn.
                val path = pathsResolver.resolvePath(item.electronicSignatureVideo)
                Image(
                    painter = rememberAsyncImagePainter(path.toFile()),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .sizeIn(maxWidth = 48.dp, maxHeight = 48.dp)
                        .clip(RoundedCornerShape(4))
                        .background(MaterialTheme.colorScheme.primaryContainer),
                )
                // Same weight rule as the OTP label: it fills the space between thumbnail and
                // button.
                Text(
                    stringResource(R.string.workspace_page_obbeVio_signature_item_otp, item.firstName),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelMedium,
                )
                // SetSelectedItemCopyAction writes the same Pair(linkId, item) as
                // SetSelectedItemAction, and it is remembered under the same keys.
                PrimaryButton(
                    text = stringResource(R.string.select),
                    icon = rememberVectorPainter(Icons.Filled.Check),
                    onClick = remember(linkId, item) { SetSelectedItemCopyAction(linkId, item, selectionState) },
                )
            }

            else -> Unit
        }
    }
}
