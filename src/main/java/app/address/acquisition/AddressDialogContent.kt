/*
 * Shows the address entry form and passes dismiss straight through.
 */
package app.address.acquisition

import location2.AddressData
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun AnimatedVisibilityScope.AddressDialogContent(
    onDismiss: () -> Unit,
    onSelect: (AddressData) -> Unit,
    onCancel: () -> Unit,
) {
    // Save is rebuilt only when onSelect or onCancel changes; it reports the address, then calls
    // onCancel.
    AddressEntryForm(
        onDismiss = onDismiss,
        onSave = remember(onSelect, onCancel) { ConfirmAddressLambda(onSelect, onCancel) }
    )
}
