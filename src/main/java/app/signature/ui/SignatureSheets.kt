/*
 * Renders the sheet where the user picks a signature type from the configured list. A null list
 * shows a loader, and an empty list shows an error page that closes through onClose. Otherwise a
 * modal sheet shows fixed headings followed by one clickable row per video or OTP item. Each row
 * is drawn by showSignatureSheet, which places an icon beside a title and an optional subtitle and
 * forwards clicks to the callback it receives.
 */
package app.signature.ui

import app.flows.item.ObbeVioSignature
import app.ui.components2.AppLoader
import app.ui.components2.ContentSurface
import app.ui.components2.ModalSheetDialog
import app.ui.components2.ModalSheetType
import app.ui.components2.errorPage
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme

@Composable
fun showSignatureTypes(
    items: List<ObbeVioSignature>?,
    onSelectType: () -> Unit,
    onCancelType: () -> Unit,
    onClose: () -> Unit
) {
    // Null and empty are kept apart: null means the list is still pending, while an empty list is
    // final and ends in the error page.
    if (items == null) {
        AppLoader()
    } else {
        if (items.isEmpty()) {
            errorPage(
                title = "No signature types available",
                onDismiss = onClose
            )
        } else {
            // Dismissing the modal calls onClose rather than either selection callback.
            ModalSheetDialog(sheetType = ModalSheetType.MODAL, onDismiss = onClose) {
                // The column scrolls vertically, so a long list of types stays reachable. Padding
                // is applied after fillMaxSize, so the 16 dp inset sits inside the full area, and
                // the same 16 dp separates each child.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(stringResource(2131886123), style = MaterialTheme.typography.headlineMedium)
                    Text(stringResource(2131886115), style = MaterialTheme.typography.bodyLarge)
                    // With the column's 16 dp spacing on both sides, this spacer leaves 40 dp
                    // between the second and third headings (16 + 8 + 16).
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(2131886117), style = MaterialTheme.typography.headlineSmall)
                    // One entry per supported signature type
                    for (item in items) {
                        // Video entries use onSelectType and carry a subtitle. SMS (OTP) entries use
                        // onCancelType and show only a title. Any other type is skipped, so a list
                        // holding only such types gives a sheet with headings and no entries.
                        when (item) {
                            is ObbeVioSignature.VideoSignature -> showSignatureSheet(
                                stringResource(2131886119),
                                stringResource(2131886118),
                                painterResource(2131231370),
                                onSelectType
                            )
                            is ObbeVioSignature.OTPSignature -> showSignatureSheet(
                                stringResource(2131886116),
                                icon = painterResource(2131231369),
                                onDismiss = onCancelType
                            )
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * The whole surface is one click target that calls onDismiss, whichever callback the caller passes
 * under that name.
 */
@Composable
fun showSignatureSheet(
    title: String,
    subtitle: String? = null,
    icon: Painter,
    onDismiss: () -> Unit
) {
    ContentSurface(
        modifier = Modifier
            .fillMaxWidth(),
        onClick = onDismiss
    ) {
        // Icon, then title and optional subtitle
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title doubles as the image's content description, so accessibility services
            // announce the same text shown beside the icon. The 11 dp top padding shifts the icon
            // down within the vertically centred row.
            Image(
                painter = icon,
                contentDescription = title,
                modifier = Modifier.padding(top = 11.dp)
            )
            // weight(1f) gives the text column all the width left after the icon and spacing, so
            // long titles wrap instead of pushing the icon aside.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                // With no subtitle, only the title line is drawn, as happens for OTP entries.
                subtitle?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
            }
        }
    }
}
