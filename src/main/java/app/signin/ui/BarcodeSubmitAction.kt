/*
 * Scan button handler: it clears the field, then either requests permission or opens the scanner.
 */
package app.signin.ui

import app.acquisition.text.TextAcquisitionData
import androidx.compose.runtime.MutableState
import acquisition.OnItemSelectedAction
import com.google.accompanist.permissions.PermissionState as BillingManager
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.ExperimentalPermissionsApi

@OptIn(ExperimentalPermissionsApi::class)
internal class BarcodeSubmitAction(
    private val onSubmit: OnItemSelectedAction,
    private val barcode: TextAcquisitionData,
    private val status: BillingManager,
    private val visible :MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // onSubmit gets a copy with empty text before the permission check, so the value is
        // cleared even when the scanner does not open.
        barcode.copy(text = "").run(onSubmit)
        // A denied camera permission is requested again instead of setting visible.
        status.status.takeIf { it is PermissionStatus.Denied }?.run{
            // launchPermissionRequest returns Unit, not null, so the elvis branch runs only when
            // the status is not Denied.
            status.launchPermissionRequest()
        } ?: run { visible.value = true }
    }
}
