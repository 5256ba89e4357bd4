package app.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.shareResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger2
import viewmodel.CloseableCoroutineScope

/**
 * MVI-lite store that owns a single state flow plus event and action queues.
 *
 * Use [dispatchAction] from UI callbacks and [handleActions] to handle the dispatched actions.
 */
abstract class StateStore<State : UiState, Event : StoreEvent, Action : StoreAction>(
    initialState: State,
) : ViewModel() {
    /**
     * No replay, so a refresh requested while nothing collects [stateFlow] is dropped. Each new
     * request cancels the running [observeState] flow through transformLatest.
     */
    private val refreshSignal = MutableSharedFlow<Boolean>()
    private val loadingFlag = MutableStateFlow(false)
    /** Number of running [launchWithLoading] blocks; guarded by [loadingFlag]. */
    private var loadingCount = 0
    private val refreshingFlag = MutableStateFlow(false)

    /** Hot, deduplicated state stream. Emits [initialState] immediately. */
    val stateFlow: StateFlow<State> = refreshSignal
        // The first observation runs without a refresh request.
        .onStart { emit(false) }
        .transformLatest { shouldRefresh ->
            emitAll(
                observeState(shouldRefresh)
                    .onStart { refreshingFlag.value = true }
                    .catch { e ->
                        onError(e)?.also { emit(it) }
                        // With a null result nothing is emitted and onEach never runs, so the flag
                        // is cleared here. Otherwise [isLoading] would stay true after a failure.
                        refreshingFlag.value = false
                    }
                    .onEach { refreshingFlag.value = false },
            )
        // Started by the first collector rather than here: observeState is a subclass's, and its
        // constructor arguments are not yet set while this base class is constructed.
        }.stateIn(viewModelScope, SharingStarted.Lazily, initialState)

    private val eventQueue = EventStore<Event>(CloseableCoroutineScope(viewModelScope.coroutineContext))

    /**
     * One-off events sent through [sendEvent].
     */
    val events = eventQueue.valueLazy.value

    private val actionQueue = ActionStore<Action>(CloseableCoroutineScope(viewModelScope.coroutineContext))

    /**
     * Collects dispatched actions with [block].
     */
    fun handleActions(block: suspend (Action) -> Unit) {
        viewModelScope.launch {
            actionQueue.valueLazy.value.collect(block)
        }
    }

    /** Current state snapshot. */
    val state get() = stateFlow.value

    /**
     * Source of states for a refresh request; subclasses override it.
     *
     * Default: emit [state].
     */
    open fun observeState(refresh: Boolean): Flow<State> = flowOf(state)

    /** Logs [error] and returns the state to emit instead, or null to emit nothing. */
    open fun onError(error: Throwable): State? {
        Logger2.log(Logger2.Level2.ERROR, error)
        return null
    }

    /**
     * False still restarts [observeState], cancelling the current observation, but without asking
     * the source to refresh.
     */
    fun requestRefresh(refresh: Boolean) {
        viewModelScope.launch { refreshSignal.emit(refresh) }
    }

    /**
     * Enqueues [action] into [ActionStore] for [handleActions].
     */
    fun dispatchAction(action: Action) {
        actionQueue.dispatcher.launch {
            actionQueue.emit(action)
        }
    }

    /**
     * Sends a one-off event to [events].
     */
    fun sendEvent(event: Event) {
        eventQueue.dispatcher.launch { eventQueue.emit(event) }
    }

    /**
     * Convenience for the common pattern: set loading, run block, then optionally refresh.
     */
    fun launchWithLoading(
        modifyRefresh: Boolean = true,
        refresh: Boolean = false,
        block: suspend () -> Unit,
    ): Job {
        // Set before the launch so [isLoading] turns true before [block] starts.
        synchronized(loadingFlag) { loadingFlag.value = ++loadingCount > 0 }
        return viewModelScope.launch {
            block()
        }.also { job ->
            job.invokeOnCompletion {
                // Runs on normal completion, failure and cancellation, so the count always drops
                // and a refresh is still requested. The flag clears once no block is running.
                synchronized(loadingFlag) { loadingFlag.value = --loadingCount > 0 }
                if (modifyRefresh) {
                    // The request is launched in viewModelScope, so it is skipped if that scope is
                    // already cancelled.
                    requestRefresh(refresh)
                }
            }
        }
    }

    /** True while the state source is refreshing or a [launchWithLoading] block runs. */
    fun isLoading() = combine(refreshingFlag, loadingFlag) { a, b -> a || b }
        .shareResult(viewModelScope, false)
}
