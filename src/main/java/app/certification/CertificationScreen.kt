/*
 * Shows a modal sheet listing certification prices as one card per price. Each card gives a type
 * label, a minimum credit price, a per-step quantity and, when present, a maximum credit price.
 * CertificationContent collects icon/price pairs from the view model's state and hands them to
 * PriceList, which stacks CertificationItem cards in a scrolling column. When an entry key is
 * supplied, a keyed effect loads an item by that token, gathers its form inputs, maps each input
 * kind to a certification type and adds those types to the view model's enabledTypes.
 */
package app.certification

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.LaunchedEffect
import app.certification.CyneVelViewModel
import app.ui.components2.ContentSurface
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import app.flows.item.FormItem
import certification.model.CertificationPriceModel
import certification.model.CertificationType
import app.R
import app.net.result.getOrNull
import utils.CollectionUtils2
import java.util.Locale

/**
 * Draws one price card: a header with the icon and type label, two equal-width columns for the
 * minimum credit price and the step quantity, and an optional maximum line underneath.
 */
@Composable
fun CertificationItem(
    certificationIcon: ImageVector,
    certificationPrice: CertificationPriceModel,
) {
    ContentSurface {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(certificationIcon, null, tint = Color.Unspecified)
            // Six types have their own label. Any other type, File included, falls back to the
            // generic certificate label.
            val type = when (certificationPrice.type) {
                CertificationType.Audio -> R.string.audio
                CertificationType.Fea -> R.string.fea
                CertificationType.Location -> R.string.location
                CertificationType.Photo -> R.string.picture
                CertificationType.Video -> R.string.video
                CertificationType.ScreenDisplayCode -> R.string.veri_screen
                else -> R.string.certificate
            }
            Text(stringResource(type), style = MaterialTheme.typography.titleSmall)
            Row {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val desc1str = R.string.certificate_desc_1
                    Text(
                        stringResource(desc1str),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The value is converted to Int because pluralStringResource takes an Int
                    // count. The same number picks the plural form and fills the placeholder, so a
                    // value of 1 selects the singular text.
                    val min = certificationPrice.priceInCredits.toInt()
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(painterResource(R.drawable.baks), null, modifier = Modifier.size(14.dp), tint = Color.Unspecified)
                        Text(
                            pluralStringResource(R.plurals.credit_min, min, min),
                            color = MaterialTheme.colorScheme.onBackground,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Audio, ScreenDisplayCode and Video share one caption. These are the same
                    // three types whose value below is a duration in seconds, so the caption and
                    // the value stay paired.
                    val desc2str = when (certificationPrice.type) {
                        CertificationType.Audio -> R.string.certificate_desc_2
                        CertificationType.ScreenDisplayCode -> R.string.certificate_desc_2
                        CertificationType.Video -> R.string.certificate_desc_2
                        else -> R.string.certificate_desc_4
                    }
                    Text(
                        stringResource(desc2str),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // remember keeps one formatter across recompositions. Because there is no key,
                    // it keeps the locale read at first composition.
                    val stepQuantity = remember { MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT) }
                    val desc3 = when (certificationPrice.type) {
                        // quantityStep is treated as a count of seconds. For example, 30 in an
                        // English locale at SHORT width formats roughly as "30 sec".
                        CertificationType.Audio -> stepQuantity.formatMeasures(Measure(certificationPrice.quantityStep, MeasureUnit.SECOND))
                        // Types without a duration show a fixed string instead of a formatted
                        // quantity.
                        CertificationType.Fea -> stringResource(R.string.certificate_desc_3)
                        CertificationType.Location -> stringResource(R.string.certificate_desc_7)
                        CertificationType.Photo -> stringResource(R.string.certificate_desc_6)
                        CertificationType.ScreenDisplayCode -> stepQuantity.formatMeasures(Measure(certificationPrice.quantityStep, MeasureUnit.SECOND))
                        CertificationType.Video -> stepQuantity.formatMeasures(Measure(certificationPrice.quantityStep, MeasureUnit.SECOND))
                        else -> stringResource(R.string.certificate_desc_8)
                    }
                    Text(
                        desc3,
                        color = MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
            }
            // A null maxPriceInCredits yields a null string, so the maximum line is left out
            // entirely rather than shown empty.
            val maxString = certificationPrice.maxPriceInCredits?.let { max ->
                pluralStringResource(R.plurals.credit_max, max.toInt(), max.toInt())
            }
            if (maxString != null) {
                Text(
                    maxString,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}


/**
 * Ties the sheet to the view model. The price list always renders from iconPairs, and the optional
 * entry key only drives the side effect that fills enabledTypes.
 */
@Composable
fun CertificationContent(
    scope: (() -> Unit)?,
    entryKey: String?,
    viewModel: CyneVelViewModel = hiltViewModel()
) {
    val items by viewModel.iconPairs.collectAsState()

    val tmpEntryKey = entryKey

    if (tmpEntryKey != null) {
        // Keyed on the token, so the lookup runs once per distinct key and is not repeated on
        // recomposition. If getByToken fails, getOrNull gives null and no types are added.
        LaunchedEffect(tmpEntryKey) {
            viewModel.cyneVelDataSource.getByToken(
                tmpEntryKey,
                false,
            ).getOrNull()?.let { item ->
                val inputList = mutableListOf<FormItem>()
                // Inputs from every acquisition group are flattened into one list, so the mapping
                // below sees all of them regardless of grouping.
                item.flowTemplate.flow.form.acquisitionGroups.forEach { group ->
                    CollectionUtils2.collectInputs(group.inputs, inputList)
                }

                // Each input kind maps to at most one certification type. BoundedItem and
                // RatingItem both map to Photo, and unmatched kinds give null and are skipped. add
                // runs once per matching input, so the same type can be added more than once.
                inputList.forEach {
                    when (it) {
                        is FormItem.BoundedItem -> CertificationType.Photo
                        is FormItem.BoundedListItem -> CertificationType.File
                        is FormItem.ButtonItem -> CertificationType.ScreenDisplayCode
                        is FormItem.DateItem -> CertificationType.Video
                        is FormItem.LinkItem -> CertificationType.Audio
                        is FormItem.RatingItem -> CertificationType.Photo
                        else -> null
                    }?.let { viewModel.enabledTypes.add(it) }
                }
            }
        }
    }

    // PriceList is called on every composition, whether or not an entry key was given or the
    // lookup has finished.
    PriceList(scope, items)
}

/**
 * A null scope becomes a no-op close handler, so SheetScaffold always receives a callable onClose.
 */
@Composable
fun PriceList(scope: (() -> Unit)?, prices: List<Pair<CertificationPriceModel, ImageVector>>) {
    SheetScaffold(
        sheetType = ModalSheetType.MODAL,
        onClose = scope ?: {},
        content = {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Cards appear in list order. Each pair is passed with its elements swapped,
                // because CertificationItem takes the icon first and the price second.
                prices.forEach {
                    CertificationItem(it.second, it.first)
                }
            }
        },
    )
}
