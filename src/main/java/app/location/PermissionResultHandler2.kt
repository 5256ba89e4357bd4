/*
 * Runs as the multiple-permissions callback built in TrackLocation and writes to the same
 * deniedState and grantedState objects, so its changes show in the indicator on the next
 * composition.
 */
package app.location

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles the location permission results: reports a denial, otherwise refreshes the view model
 * and checks the location settings.
 */
class PermissionResultHandler2(private val viewModel: LocationCardViewModel, private val scope: CoroutineScope, private val onFailure: (Throwable?) -> Unit, private val context: Context, private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>, private val deniedState: MutableState<Boolean>, private val grantedState: MutableState<Boolean>) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissionResults: Map<String, Boolean>) {
        // An empty map skips the check and goes on as if all were granted, while a single false
        // value stops the handler.
        if (permissionResults.isNotEmpty()) {
            for (granted in permissionResults.values) {
                if (!granted) {
                    grantedState.value = true
                    deniedState.value = true
                    onFailure(Throwable("Location permissions not granted"))
                    return
                }
            }
        }
        // The refresh is tied to the view model's lifetime rather than the composition, and the
        // two launches run in no fixed order.
        viewModel.viewModelScope.launch(block = RefreshCollectLambda(viewModel))
        scope.launch(block = LocationRequestLambda(context, launcher, onFailure, deniedState))
    }
}
