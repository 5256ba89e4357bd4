package acquisition.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.content.Content
import app.ui.resolution.ResolutionTheme
import app.ui.components2.errorFallback
import app.wallet.ui.WalletUiState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zendaren.android.R
import common.ItemActions
import model.CertificationItem

/**
 * Home's content inside CertificationScreen's theme, over a gradient from [startColor] to [endColor]: the wallet chip
 * (personal workspace), the button that opens the certification types, the news peek (its banners, then its tiles in a
 * section whose "show all" opens the flows; a failed load shows the error with a retry that refreshes), and each home
 * category as a section of its flows (FlowSectionContent). Written from CertificationScreen's call.
 */
@Composable
fun CertificationContent(
    data: WalletUiState.Data,
    startColor: Color,
    openCertificationTypeList: () -> Unit,
    onWalletChipClick: () -> Unit,
    endColor: Color,
    refresh: () -> Unit,
    openUrl: (String) -> Unit,
    itemActions: ItemActions?,
    onShowAllFlows: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(startColor, endColor))),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (data.wallet.show) item {
            AssistChip(
                onClick = onWalletChipClick,
                modifier = Modifier.padding(horizontal = 16.dp),
                label = { Text(pluralStringResource(R.plurals.credit_min, data.wallet.credits, data.wallet.credits)) }
            )
        }
        item {
            Button(onClick = openCertificationTypeList, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Text(stringResource(R.string.certification))
            }
        }
        when (val editorial = data.editorialData) {
            is WalletUiState.Data.EditorialState.Data -> {
                items(editorial.items.filterIsInstance<Content.Banner>()) { banner ->
                    Column(Modifier.padding(horizontal = 16.dp)) {
                        ItemRow(banner) { banner.url?.let(openUrl) }
                    }
                }
                val tiles = editorial.items.filterIsInstance<Content.Tile>()
                if (tiles.isNotEmpty()) item {
                    CertificationSection(stringResource(R.string.home_news_title), tiles, itemActions, onShowAllFlows)
                }
            }
            is WalletUiState.Data.EditorialState.Error -> item {
                errorFallback(error = editorial.throwable, onClick = refresh)
            }
            null -> {}
        }
        if (itemActions != null) items(listOfNotNull(data.mainFlows) + data.secondaryFlows) { category ->
            FlowSectionContent(Modifier, category.name, category.items, itemActions.flowRoute, onShowAllFlows)
        }
    }
}

/** A section's items in a row: tiles as cards at least [itemHeight] pixels high, banners as rows; a tap goes to [itemActions]. */
@Composable
fun SectionItems(items: List<CertificationItem>, itemHeight: Int, itemActions: ItemActions?) {
    val minHeight = with(LocalDensity.current) { itemHeight.toDp() }
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(items) { item ->
            when (item) {
                is Content.Tile -> ItemCard(Modifier.width(296.dp).heightIn(min = minHeight), item) { itemActions?.onItemClick(item) }
                is Content.Banner -> ItemRow(item) { itemActions?.onItemClick(item) }
            }
        }
    }
}

/** A tile's card body: its 104 dp image at the start, its title and subtitle (two lines each) beside it. */
@Composable
fun ConstraintLayoutScope.ItemCardContent(content: Content.Tile) {
    val (tvHeader, tvSubtitle) = createRefs()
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
                bottom.linkTo(parent.bottom)
            },
        contentScale = ContentScale.Crop
    )
    val textConstraints = remember(tvHeader) { TextConstraintsLambda(tvHeader) }
    Column(
        modifier = Modifier.padding(16.dp).constrainAs(tvSubtitle, textConstraints),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(content.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        Text(content.subtitle.orEmpty(), maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A banner's call to action (the editorial item's cta). */
internal val Content.Banner.buttonText: String? get() = cta

/** The backdrop of Home's top part: the theme's panel colour. */
internal val ResolutionTheme.backgroundTertiary: Color get() = panelBg
