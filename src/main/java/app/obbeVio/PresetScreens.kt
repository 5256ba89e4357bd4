/*
 * Renders the presets section. PresetsScreen gets a Hilt view model, collects its state and
 * loading flows, and passes them with three handlers to PresetList. PresetList shows an empty
 * padded surface while loading. Otherwise it shows a two-column grid of PresetItem cards and an
 * explore button for Data, or an error screen with a retry action for Error. Each PresetItem shows
 * an icon loaded through Coil, a forward arrow and a label.
 */
package app.obbeVio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import app.colors.isInspectionEnabled
import app.compose.NavigateOnClickLambda
import app.compose.SubmitLambda
import app.flows.item.SimpleObbeVioModel
import app.ui.components2.ContentSurface
import app.ui.components2.PaddedSurface
import app.ui.components2.errorScreen
import app.ui.components2.errorSection
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zendaren.android.R

/**
 * Fills the full width of whatever modifier the caller passes and routes taps to onClick.
 */
@Composable
fun FullWidthButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = ContentSurface(
    modifier = modifier.fillMaxWidth(),
    onClick = onClick,
    content = ContentSurfaceHost.contentConfig
)


@Composable
internal fun PresetsScreen(
    modifier: Modifier,
    submit: SubmitLambda,
    navigate: NavigateOnClickLambda
) {
    // Draws nothing while inspection is enabled, so the view model is never looked up in that mode.
    if (isInspectionEnabled()) return

    // The state and loading flows are collected separately, so a change in either one recomposes
    // the list.
    hiltViewModel<ObbeVioListViewModel>().let { vm ->
        val viewState = vm.stateFlow.collectAsState().value
        PresetList(
            modifier = modifier,
            state = viewState,
            loading = vm.isLoading().collectAsState().value,
            onSelect = FlowTapHandler(vm, submit),
            onExplore = ExploreClickHandler(vm, navigate),
            onRetry = ExpandStateHandler(vm)
        )
    }
}

@Composable
fun PresetList(
    modifier: Modifier = Modifier,
    state: PresetState,
    loading: Boolean,
    onSelect: (SimpleObbeVioModel) -> Unit,
    onExplore: () -> Unit,
    onRetry: () -> Unit
) {

    Column(modifier = modifier) {
        // Loading wins over state, so a Data or Error value is not drawn until loading turns
        // false.
        if (loading) {
            PaddedSurface(
                modifier = Modifier.heightIn(max = 500.dp),
            )
        } else when (state) {
            is PresetState.Data -> {

                val presets = state.presets

                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

                    // Splits the list into rows of two, so five presets give rows of 2, 2 and 1.
                    // Height IntrinsicSize.Max sizes each row to its tallest item's max intrinsic
                    // height.
                    presets.chunked(2).forEach { rowPresets ->
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Max),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Weight 1f on each item splits the row's width evenly among its
                            // items.
                            rowPresets.forEach { preset ->
                                PresetItem(
                                    modifier = Modifier.weight(1f),
                                    preset = preset,
                                    onClick = { onSelect(preset) }
                                )
                            }
                        }
                    }

                    // An empty list draws no rows and shows this section instead, and the explore
                    // button below still appears.
                    if (presets.isEmpty()) {
                        errorSection(
                            modifier = Modifier.fillMaxWidth(),
                            error = Exception("No presets found"),

                            )
                    }

                    // Shown after the grid or the empty section in every Data case.
                    FullWidthButton(onClick = onExplore)
                }
            }

            is PresetState.Error -> {
                // The throwable may be null, because Error's constructor defaults it to null.
                errorScreen(
                    modifier = Modifier.heightIn(
                        min = 58.dp,
                        max = 500.dp
                    ),
                    title = stringResource(R.string.error_something_went_wrong),
                    error = state.throwable,
                    onClick = onRetry
                )
            }
        }
    }
}

@Composable
fun PresetItem(
    modifier: Modifier,
    preset: SimpleObbeVioModel,
    expandable: Boolean = true,
    onClick: () -> Unit,
) {
    ContentSurface(
        modifier = modifier,
        onClick = onClick,
        contentPadding = PaddingValues(12.dp)
    ) {

        Column(

            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {

            Row {

                // Flow Icon
                Image(
                    painter = preset.iconUrl?.let { iconUrl ->
                        rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .memoryCacheKey("preset_flow_icon_${preset.token}")
                                .data(iconUrl)
                                .build()
                        )
                    } ?: painterResource(R.drawable.question),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(LocalContentColor.current)
                )

                // The weighted spacer pushes the arrow to the row's end, whatever the icon's
                // width.
                Spacer(Modifier.weight(1f))

                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                    contentDescription = null,
                    tint = LocalContentColor.current
                )
            }

            // Preset Label
            Text(
                text = preset.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.labelLarge
            )

            // Takes any spare height the column gets below the label, so the label stays directly
            // under the icon row.
            if (expandable) Spacer(Modifier.weight(1f))
        }
    }
}
