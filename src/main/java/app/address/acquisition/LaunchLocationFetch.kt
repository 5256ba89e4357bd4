package app.address.acquisition

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.components2.SuspendLocationSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch
import location2.AddressState
import kotlin.coroutines.EmptyCoroutineContext

/** Sets the loading flag, resolves the current address in [scope] and clears the flag when the job ends. */
internal fun launchLocationFetch(
  scope: CoroutineScope,
  loading: MutableState<Boolean>,
  error: MutableState<Throwable?>,
  addressState: MutableState<String?>,
  locator: SuspendLocationSource,
  geocoder: AddressState,
  context: Context,
): DisposableHandle {
  // Set before launching, so the loading flag is already true when the caller returns.
  loading.value = true
  // The returned handle only unregisters the reset callback. Disposing it does not cancel the
  // fetch and leaves the loading flag true.
  return scope
    .launch(context = EmptyCoroutineContext) { fetchAddress(addressState, error, locator, geocoder, context) }
    .invokeOnCompletion(FlagResetCallback(loading))
}
