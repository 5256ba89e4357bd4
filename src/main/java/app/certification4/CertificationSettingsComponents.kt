/*
 * Shows a sheet with two switches that decide whether a custom id and the credits cost are added
 * to a report. The route gets the view model from Hilt, and the content collects its state and
 * passes the setters down as callbacks. The scaffold lays out a heading and one toggle row per
 * setting. A setting whose state value is null is shown as off and cannot be changed.
 */
package app.certification4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.navigation.NavigateUpActionFifth
import app.ui.components2.SheetScaffold

@Composable
fun CertificationSettingsRoute(
    navigateUpAction: NavigateUpActionFifth,
) {
    // hiltViewModel resolves the instance from the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model instead of creating a new one.
    val viewModel: CertificationSettingsViewModel = hiltViewModel()
    CertificationSettingsContent(navigateUpAction, viewModel)
}

@Composable
fun CertificationSettingsContent(
    navigateUpAction: NavigateUpActionFifth,
    viewModel: CertificationSettingsViewModel,
) {
    // Because viewState is a StateFlow, the first composition already has its current value, and
    // every later emission recomposes the scaffold.
    val state by viewModel.viewState.collectAsState()
    // The switches are controlled: a toggle only calls the repository setter, and the switch moves
    // once the repository flow emits the new value and it comes back through state.
    CertificationSettingsScaffold(
        navigateUpAction = navigateUpAction,
        state = state,
        onCreditsChanged = viewModel::setAddCreditsToReport,
        onCustomIdChanged = viewModel::setAddCustomIdToReport,
    )
}

@Composable
fun CertificationSettingsScaffold(
    navigateUpAction: NavigateUpActionFifth,
    state: CertificationSettingsViewState,
    onCreditsChanged: (Boolean) -> Unit,
    onCustomIdChanged: (Boolean) -> Unit,
) {
    SheetScaffold(
        onClose = navigateUpAction,
        title = stringResource(R.string.certification_settings_title),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.certification_settings_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = MaterialTheme.typography.headlineMedium,
            )

            // A null value means the setting has not been loaded yet. With EMPTY this gives
            // checked false and enabled false, and after the flow emits true it gives checked true
            // and enabled true.
            ToggleSettingRow(
                title = stringResource(R.string.certification_settings_include_custom_id_title),
                description = stringResource(R.string.certification_settings_include_custom_id_description),
                checked = state.addCustomIdToReport ?: false,
                enabled = state.addCustomIdToReport != null,
                onCheckedChange = onCustomIdChanged,
            )

            // This row follows the same null rule as the custom id row but reads the credits cost
            // value, so each switch can become enabled on its own.
            ToggleSettingRow(
                title = stringResource(R.string.certification_settings_include_credits_title),
                description = stringResource(R.string.certification_settings_include_credits_description),
                checked = state.addCreditsCostToReport ?: false,
                enabled = state.addCreditsCostToReport != null,
                onCheckedChange = onCreditsChanged,
            )
        }
    }
}

/**
 * Puts the title and the switch on one line with the description underneath, and adds 8.dp of
 * padding on top of any modifier the caller passes.
 */
@Composable
fun ToggleSettingRow(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Column(
        modifier = modifier.padding(8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
            )
            // The weighted spacer takes all free width in the row, which pushes the switch to the
            // trailing edge whatever the title's length.
            Spacer(Modifier.weight(1f))
            // Switch keeps no state of its own here; it shows checked as given and only reports
            // taps through onCheckedChange.
            Switch(
                checked = checked,
                enabled = enabled,
                onCheckedChange = onCheckedChange,
            )
        }
        Text(
            text = description,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
