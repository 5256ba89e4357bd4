/*
 * Starts a BackupEntry coroutine in viewModelScope for each string received; calls return
 * immediately and may overlap.
 */
package app.otp

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TextInputReference internal constructor(var viewModel: OtpViewModel) :
    (String) -> Unit {
    override fun invoke(p0: String) {
        viewModel.viewModelScope.launch { BackupEntry(viewModel, p0)() }
    }
}
