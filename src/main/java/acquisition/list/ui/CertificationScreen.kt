/*
 * Renders the certification screen and its building blocks with Jetpack Compose.
 * CertificationScreen reads two theme colors, then hands them and every callback to
 * CertificationContent inside CertificationContainer, which wraps content in AppTheme.
 * CertificationSection stacks a header row, a title plus a show-all link, over SectionItems. It
 * passes SectionItems a height kept in remembered state, which MeasureHeight's callback updates.
 * ItemCard and ItemRow each draw a single entry: ItemCard is a clickable surface around
 * ItemCardContent, and ItemRow is a banner column whose image and button appear only when their
 * fields are non-null.
 */
package acquisition.list.ui

import N0.p0_2
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import appearance.isDarkTheme
import app.wallet.ui.WalletUiState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import common.ItemActions
import app.ui.components2.ContentSurface
import app.ui.components2.contentShape
import measure.MeasureHeight
import model.CertificationItem
import theme.AppTheme
import theme.LocalThemeColors

@Composable
fun CertificationScreen(
    data: WalletUiState.Data,
    openCertificationTypeList: () -> Unit,
    onShowAllFlows: () -> Unit,
    itemActions: ItemActions?,
    onWalletChipClick: () -> Unit,
    refresh: () -> Unit,
    openUrl: (String) -> Unit
) {
    // Both colors are read here, outside CertificationContainer, so they come from the surrounding
    // theme rather than from the AppTheme that the container sets up.
    val endColor = MaterialTheme.colorScheme.background
    val startColor = LocalThemeColors.current.backgroundTertiary
    // The enabled flag is forced to true here, whereas CertificationSection relies on the
    // isDarkTheme() default.
    CertificationContainer(
        enabled = true
    ) {
        CertificationContent(
            data = data,
            startColor = startColor,
            openCertificationTypeList = openCertificationTypeList,
            onWalletChipClick = onWalletChipClick,
            endColor = endColor,
            refresh = refresh,
            openUrl = openUrl,
            itemActions = itemActions,
            onShowAllFlows = onShowAllFlows
        )
    }
}

@Composable
fun CertificationContainer(
    enabled: Boolean = isDarkTheme(),
    content: @Composable () -> Unit
) {
    // This value is read before AppTheme runs, so the app bar takes the enclosing theme's
    // backgroundTertiary.
    val theme = LocalThemeColors.current
    AppTheme(
        enabled = enabled,
        appBarColor = theme.backgroundTertiary,
        content = content
    )
}

@Composable
fun ItemCard(
    modifier: Modifier = Modifier,
    item: app.content.Content.Tile,
    onClick: () -> Unit
) {
    // The fillMaxWidth modifier is chained after the caller's modifier, and clicks on the whole
    // surface go to onClick.
    ContentSurface(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick
    ) {
        ConstraintLayout {
            ItemCardContent(item)
        }
    }
}

/**
 * The backgroundColor must be a string that android.graphics.Color.parseColor accepts, such as
 * "#336699". Otherwise parseColor throws IllegalArgumentException during composition.
 */
@Composable
internal fun ItemRow(item: app.content.Content.Banner, onButtonClick: p0_2) {
    // Falls back to the primary color when the item has no color of its own.
    val backgroundColor = item.backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
        ?: MaterialTheme.colorScheme.primary
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(contentShape())
            .background(backgroundColor)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is drawn only when imageUrl is non-null. It is sized to 56dp, clipped to the
        // extraSmall shape, and crossfades in once it loads.
        item.imageUrl?.let { url ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.extraSmall)
                    .size(56.dp),
                contentScale = ContentScale.FillHeight
            )
        }
        Text(
            text = item.title,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleSmall
        )
        // The button appears only when buttonText is non-null. Its colors invert the primary
        // scheme, using an onPrimary fill with primary text.
        item.buttonText?.let { buttonText ->
            Button(
                onClick = onButtonClick,
                shape = MaterialTheme.shapes.extraSmall,
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(text = buttonText)
            }
        }
    }
}

@Composable
fun CertificationSection(
    title: String,
    items: List<CertificationItem>,
    itemActions: ItemActions?,
    onShowAll: () -> Unit
) {
    // The height starts at 0, so SectionItems first composes with a zero height until
    // MeasureHeight reports a value. Each report writes this state and recomposes the section.
    var itemHeight by remember { mutableIntStateOf(0) }
    MeasureHeight(onHeight = { itemHeight = it }) { }
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall
            )

            // The weighted spacer takes the leftover width, which pushes the show-all link to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // Modifier order matters here. Clip comes before clickable so the ripple follows the
            // small shape, and padding comes after clickable so the 8dp border is part of the tap
            // target.
            Text(
                text = stringResource(2131886780),
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .clickable(onClick = onShowAll)
                    .padding(8.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // This container uses the default enabled value, so the nested AppTheme takes its enabled
        // flag from isDarkTheme().
        CertificationContainer {
            SectionItems(items = items, itemHeight = itemHeight, itemActions = itemActions)
        }
    }
}

/**
 * Forwards onHeight to MeasureHeight with empty content, the same call that CertificationSection
 * makes inline.
 */
@SuppressLint("ComposableNaming")
@Composable
internal fun HeightReporter(onHeight: (Int) -> Unit) {
    MeasureHeight(onHeight = onHeight) { }
}
