package acquisition

import app.signin.ui.BarcodeFieldState

// Lets the holder's enabled check ask the barcode field for validation.
internal suspend fun setCallbackCoroutine(holder: EnabledCheckHolder, callback: BarcodeFieldState) {
    // The lambda calls validate each time the check runs, not once here.
    holder.enabledCheck = { callback.validate() }
}
