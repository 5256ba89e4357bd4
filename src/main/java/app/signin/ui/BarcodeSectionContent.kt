/*
 * Draws the form header and a scan button for a barcode item. When showIcon is true, it also shows
 * the current barcode text next to an icon, and the button label depends on showIcon too. Pressing
 * the button runs a BarcodeSubmitAction. That action clears the value, then either requests the
 * permission held by launcher or sets visible so the scanner opens.
 */
package app.signin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.acquisition.text.TextAcquisitionData
import app.flows.item.FormItem
import com.google.accompanist.permissions.PermissionState as BillingManager
import app.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import acquisition.FormHeader
import acquisition.OnItemSelectedAction
import app.ui.components2.DefaultSecondaryIconButton

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun BarcodeSectionContent(
    formInput: FormItem.PatternItem,
    showIcon: Boolean,
    onBarcode : OnItemSelectedAction,
    barcode: TextAcquisitionData,
    launcher : BillingManager,
    visible: MutableState<Boolean>
) {
    // The header is drawn whatever the value of showIcon.
    FormHeader(formInput)
    if (showIcon) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative: contentDescription is null, so screen readers skip the icon and read
            // only the text beside it.
            Icon(
                painter = painterResource(R.drawable.ean_23),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = barcode.text,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
    when {
        showIcon -> stringResource(R.string.input_scan_button)
        else -> stringResource(R.string.acquisition_scan_button_label_scan)
    }.let {
        DefaultSecondaryIconButton(
            text = it,
            enabled = true,
            icon = painterResource(R.drawable.ean_23),
            onClick = remember(onBarcode, barcode, launcher) {
                BarcodeSubmitAction(
                    onSubmit = onBarcode,
                    barcode = barcode,
                    status = launcher,
                    visible = visible
                )
            }
        )
    }
}
