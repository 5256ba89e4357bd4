/*
 * Turns an activity result into location state: RESULT_OK sets isEnabled, clears isDenied and
 * refreshes the location; any other code, including cancel, sets isDenied and reports an error.
 */
package app.location

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ActivityResultCallback(
    private val locationService: LocationCardViewModel,
    private val onError: (Throwable?) -> Unit,
    private val isEnabled: MutableState<Boolean>,
    private val isDenied: MutableState<Boolean>,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            isEnabled.value = true
            isDenied.value = false
            // The refresh runs in viewModelScope, so it is cancelled with the view model, not with
            // this callback.
            locationService.viewModelScope.launch {
                locationService.refreshLocation()
            }
        } else {
            // isDenied is true after a failure and false after success.
            isDenied.value = true
            this.onError(Throwable("Localization disabled on the device"))
        }
    }
}
