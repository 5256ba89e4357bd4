package app.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.shareResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import location.LocationClientHolder
import location.locationUpdates
import logging.Logger2

class LocationCardViewModel(
    private val locationClient: LocationClientHolder,
) : ViewModel() {

    private val locationSource = LocationUpdateListener()
    /**
     * The trigger has no buffer, so emit suspends until the location collector started below
     * receives it.
     */
    val refreshTrigger = MutableSharedFlow<Unit>()

    // Every refresh restarts the location updates; failures are reported and the updates are retried on the next refresh.
    private val locations = refreshTrigger.onStart { emit(Unit) }.flatMapLatest {
        // flatMapLatest cancels the running updates before subscribing again.
        locationUpdates(locationClient)
    }.retry {
        Logger2.errorTag(Logger2.tag(), it)
        // With no collectors the error is dropped; otherwise retry waits until each collector has
        // received it.
        errorEvents.emit(it)
        refreshTrigger.first()
        true
    }.onEach { locationSource.updateLocation(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val errorEvents = MutableSharedFlow<Throwable>()

    /**
     * Starts with a null location, so the state is VERY_BAD until the first fix.
     */
    val cardState = locations.map { LocationFeatureCardViewState(it) }
        .shareResult(viewModelScope, LocationFeatureCardViewState(null))

    /** Restarts the location updates; suspends until the updates' collector takes the trigger. */
    suspend fun refreshLocation() = refreshTrigger.emit(Unit)

}
