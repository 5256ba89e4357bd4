/*
 * Builds the scrollable body of the settings screen from a SettingsViewState and a set of click
 * callbacks. From top to bottom it shows an optional workspace chip, an optional data-controller
 * chip, an optional biometric toggle and the update check. Below those sit the account buttons and
 * the version line. The version line counts taps, and once it is unlocked it sets
 * DebugOptions.allowDarkMode and cycles its colour around the hue wheel.
 */
package debug.menu

import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.debug.DebugOptions
import androidx.compose.material.icons.filled.Fingerprint
import app.R
import app.ui.components2.CheckChip
import app.ui.components2.DefaultGhostButton
import app.ui.components2.IconChip
import app.ui.components2.ScrollableColumn
import app.workspace.WorkspaceModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * Each () -> Unit field is one item's click handler, whatever its name: iconTint for the workspace
 * chip, columnScope for the data controller, itemContent for the update check.
 */
internal class SettingsScaffoldContent(
    private val settings: SettingsViewState,
    private val columnScope: () -> Unit,
    private val debugEnabled: Boolean?,
    private val toggleHandler: (SettingsAction) -> Unit,
    private val itemContent: () -> Unit,
    private val iconTint: () -> Unit,
    private val onRemoveClick: () -> Unit,
    private val onResetClick: () -> Unit,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The caller's paddingValues go outside the 16 dp content padding, and the items are
        // spaced 16 dp apart.
        return ScrollableColumn(
            modifier = Modifier
                .fillMaxSize(1f)
                .padding(paddingValues = paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With no selected workspace, the whole section, heading included, is left out.
            settings.selectedWorkspace?.let { workspace ->
                Column(
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(bottom = 8.dp),
                        text = stringResource(R.string.manage_workspaces),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Personal uses a bundled string and drawable; Custom shows its own name and
                    // loads logoUrl asynchronously through Coil.
                    IconChip(
                        text = when (workspace) {
                            WorkspaceModel.Personal -> stringResource(R.string.personal_space)
                            is WorkspaceModel.Custom -> workspace.name
                        },
                        icon = when (workspace) {
                            WorkspaceModel.Personal -> painterResource(R.drawable.personal_workspace)
                            is WorkspaceModel.Custom -> rememberAsyncImagePainter(
                                ImageRequest.Builder(context = LocalContext.current).data(data = workspace.logoUrl).build()
                            )
                        },
                        onClick = iconTint,
                        imageTint = when (workspace) {
                            // A null tint leaves the Personal drawable in its own colours; Custom
                            // logos are drawn unspecified, in their own colours too.
                            WorkspaceModel.Personal -> null
                            is WorkspaceModel.Custom -> Color.Unspecified
                        },
                    )
                }
            }
            if (settings.showGdprDataController) {
                IconChip(
                    text = stringResource(R.string.data_controller),
                    icon = rememberVectorPainter(Icons.Filled.Lock),
                    onClick = columnScope,
                )
            }
            // A null debugEnabled hides this toggle. Otherwise the checked state comes from
            // debugEnabled as given to this object, and each change is sent as EnableBiometrics
            // with the new value.
            debugEnabled?.let { showTechInfo ->
                CheckChip(
                    text = stringResource(R.string.enable_biometric_gate, stringResource(R.string.biometric_gate_name)),
                    icon = rememberVectorPainter(Icons.Filled.Fingerprint),
                    checked = showTechInfo,
                    onCheckedChange = {
                        toggleHandler(SettingsAction.EnableBiometrics(enabled = it))
                    },
                )
            }
            IconChip(
                text = stringResource(R.string.check_for_updates),
                icon = painterResource(R.drawable.devices),
                onClick = itemContent,
            )
            // Weight 1 gives this spacer whatever height the column has left after the other
            // items.
            Spacer(modifier = Modifier.weight(weight = 1f))
            Column(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DefaultGhostButton(
                    text = stringResource(R.string.remove_account),
                    onClick = onRemoveClick,
                )
                DefaultGhostButton(
                    text = stringResource(R.string.reset_app),
                    onClick = onResetClick,
                )
                // The context is read here during composition because the LaunchedEffect block is
                // not composable and cannot read LocalContext.
                val context = LocalContext.current
                // Tapping the version text 15 times enables the session debug options.
                var counterState by remember { mutableIntStateOf(value = 0) }
                // This works out to counterState >= 15 || allowDarkMode. With the flag off, taps 1
                // to 14 leave it false and the 15th makes it true; with the flag already on, it is
                // true with no taps.
                val unlocked by remember {
                    derivedStateOf { (counterState >= 15 && !DebugOptions.allowDarkMode) || DebugOptions.allowDarkMode }
                }
                // The effect reruns whenever unlocked changes. When unlocked is true it sets the
                // flag and shows the toast, and this also happens on the first composition if the
                // flag is already on.
                LaunchedEffect(unlocked) {
                    if (unlocked) {
                        DebugOptions.allowDarkMode = true
                        Toast.makeText(
                            context,
                            "Session Debug Options Enabled",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }

                // While unlocked, the target colour follows the running hue every frame and is
                // eased toward. When locked, the target is onSurfaceVariant, so unlocking fades
                // from that colour into the cycle.
                val eeColor by animateColorAsState(
                    targetValue = if (unlocked) {
                        val infiniteTransition = rememberInfiniteTransition("infiniteTransition")

                        // The hue rises linearly from 0 to 360 every 5000 ms and then restarts, so
                        // at 1250 ms it is 90, a yellow-green.
                        val rainbowColor by infiniteTransition.animateFloat(
                            initialValue = 0f,
                            targetValue = 360f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 5000, easing = LinearEasing),
                            ),
                            label = "rainbow"
                        )
                        Color.hsl(hue = rainbowColor, saturation = 1f, lightness = 0.5f)
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }, label = "eeColor"
                )
                // Shows the version label followed by versionName and versionCode in parentheses,
                // for example "2.1 (40)". Each tap adds one to counterState.
                Text(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .clickable {
                            counterState += 1
                        },
                    text = "${stringResource(R.string.software_version)} ${settings.versionName} (${settings.versionCode})",
                    style = MaterialTheme.typography.bodyMedium,
                    color = eeColor,
                )
            }
        }
    }
}
