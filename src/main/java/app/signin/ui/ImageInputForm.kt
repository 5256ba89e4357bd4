/*
 * The barcode field: the scanned value and a scan button, with the camera scanner in a modal
 * sheet. A single visible flag drives the sheet. The permission callback, the dismiss action and
 * the scanner content each receive that flag, so they can open or close the sheet. Validation
 * failures from state appear under the content.
 */
package app.signin.ui

import android.Manifest
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import acquisition.OnItemSelectedAction
import app.acquisition.text.TextAcquisitionData
import app.acquisition.text.ValidationResult
import app.flows.item.FormItem
import app.ui.components2.ModalSheetDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

/**
 * The barcode field: header, scanned value and scan button; the camera scanner opens in a sheet
 * once the camera permission is granted. A failed check of [state] shows under the button.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ImageInputForm(
    formInput: FormItem.PatternItem,
    barcode: TextAcquisitionData,
    onBarcode: OnItemSelectedAction,
    state: BarcodeFieldState
) {
    val visible = remember { mutableStateOf(false) }
    // The callback made from visible runs when the permission request returns, so the flag can
    // change on that answer.
    val permission = rememberPermissionState(Manifest.permission.CAMERA, OnVisibilityChanged(visible))
    // Keyed on barcode: the sync effect restarts each time a new barcode value arrives.
    LaunchedEffect(barcode) { BarcodeTextSyncEffect(state, barcode)(this) }
    Column {
        // The second argument is true only when a barcode text has already been captured.
        BarcodeSectionContent(formInput, barcode.text.isNotEmpty(), onBarcode, barcode, permission, visible)
        (state.errorState.value as? ValidationResult.Failure)?.let {
            // Only a Failure result shows text; any other validation state shows nothing here.
            Text(it.errorMessage, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
    if (visible.value) {
        // The sheet is only composed while visible is true; dismissing resets the flag through
        // ResetVisibilityAction.
        ModalSheetDialog(onDismiss = ResetVisibilityAction(visible)) { padding ->
            BarcodeFieldContent(padding, onBarcode, barcode, visible)
        }
    }
}
