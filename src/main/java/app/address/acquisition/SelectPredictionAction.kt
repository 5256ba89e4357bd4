/*
 * On a prediction tap, sets loading to true and launches a coroutine in scope that fetches place
 * details for the prediction's place id through fetcher. On success the Place goes to onPlace; on
 * any failure the error is only logged at debug level.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState
import app.net.result.Outcome
import app.net.result.getOrThrow
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location2.AddressState
import logging.Logger2
import kotlin.coroutines.EmptyCoroutineContext

/** Composable lambda: prediction click -> fetch place details. */
internal class SelectPredictionAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val onPlace: (Place) -> Unit,
    private val fetcher: AddressState,
    private val prediction: AutocompletePrediction
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        // invokeOnCompletion resets loading to false when the job completes normally, fails or is
        // cancelled.
        scope.launch(EmptyCoroutineContext) {
            // runCatching wraps both the fetch and getOrThrow, so thrown errors become
            // Outcome.Failure instead of escaping launch.
            val outcome = runCatching { fetcher.fetchPlace(prediction.placeId).getOrThrow() }
                .fold({ Outcome.Success(it) }, { Outcome.Failure(it) })
            when (outcome) {
                is Outcome.Success -> onPlace(outcome.data)
                is Outcome.Failure -> Logger2.debug(null, Logger2.tag(), outcome.error)
            }
        }.invokeOnCompletion { loading.value = false }
    }
}
