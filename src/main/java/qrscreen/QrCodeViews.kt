/*
 * Renders a screen with a top bar and back button, an intro text, a QR image built from qrContent,
 * and a tappable row showing imageUrl next to a share icon. QrCodeView builds the QR vector once
 * per qrContent and draws it through a vector painter. Tapping the row passes imageUrl to
 * copyActions, and the back button calls navigateUpAction. The private ActionBar draws the top
 * bar, and all visible labels come from string resources through stringResource.
 */
package qrscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.navigation.NavigateUpReference
import app.navigation.ShareTextAction
import qrcode.QrCodeVectors
import qrstyle.QrStyle

/** QR code screen: shows [qrContent] as a QR code and a row that passes [imageUrl] to [copyActions] when tapped. */
@Composable
fun QrCodeView(imageUrl: String, qrContent: String, navigateUpAction: NavigateUpReference, copyActions: ShareTextAction) {
    // The QR image is built once and kept across recompositions. Because remember is keyed on
    // qrContent, a different qrContent on a later recomposition rebuilds it.
    val qrCodeBitmap = remember(qrContent) { QrCodeVectors.create(qrContent, QrStyle()) }
    // Scaffold hands in padding for the top bar; the Column applies it first so content starts
    // below the bar, then scrolls vertically so the QR image and row stay reachable on short
    // screens.
    Scaffold(
        topBar = {
            ActionBar(title = stringResource(2131887405), action = navigateUpAction)
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = stringResource(2131887404),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )

                // Modifier order matters here: the image fills the width as a square, then 48dp of
                // padding is taken inside it, and the white rounded background is drawn only
                // within that inner area, so the code sits on white with an empty margin around
                // it. The tint forces every drawn pixel black whatever colors the vector carries,
                // and qrContent doubles as the accessibility description.
                Image(
                    painter = rememberVectorPainter(qrCodeBitmap),
                    contentDescription = qrContent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .padding(48.dp)
                        .background(Color.White, RoundedCornerShape(4.dp))
                        .align(Alignment.CenterHorizontally),
                    colorFilter = ColorFilter.tint(Color.Black),
                )

                HorizontalDivider(Modifier.fillMaxWidth())

                // clickable comes before padding, so the whole row including its 16dp padding is
                // the tap target; SpaceBetween pushes the share icon to the far edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { copyActions(imageUrl) }
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Two stacked lines: a label from resources above the imageUrl itself in bold.
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = stringResource(2131887406),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Text(
                            text = imageUrl,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                    // Its description uses the same string resource as the top bar title.
                    Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = stringResource(2131887405),
                    )
                }
            }
        },
    )
}

/**
 * The Material3 TopAppBar is marked experimental, so the opt-in is needed to call it; modifier
 * defaults to Modifier so the caller can omit it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ActionBar(
    modifier: Modifier = Modifier,
    title: String,
    action: NavigateUpReference,
) {
    TopAppBar(
        title = {
            Text(title)
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = action) {
                // The auto-mirrored arrow flips in right-to-left layouts; the IconButton runs
                // action directly as its onClick.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(2131886508),
                )
            }
        },
    )
}
