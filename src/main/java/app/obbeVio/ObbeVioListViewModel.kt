/*
 * Builds the list state by asking the video source for a feed, reducing it to slugs, and fetching
 * frames for every slug in parallel. If the feed comes back as a message or as an empty list, a
 * single "legacy" slug is used instead. The frame lists are merged in slug order and emitted once
 * as PresetState.Data.
 */
package app.obbeVio

import analytics.Analytics
import analytics.Screen
import app.mvi.StateStore
import app.mvi.StoreAction
import app.mvi.StoreEvent
import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.query.FeedVisibilityFilter
import app.video.source.VideoSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retry.retryWithState

class ObbeVioListViewModel(
    private val obbeVioDataSource: VideoSource,
    val analytics: Analytics
) : StateStore<PresetState, StoreEvent, StoreAction>(
    initialState = PresetState.Data(emptyList())
) {

    val loadState = Screen.Home

    /**
     * Turns a thrown error into PresetState.Error, which holds that throwable.
     */
    override fun onError(error: Throwable) = PresetState.Error(error)

    override fun observeState(forceLoad: Boolean): Flow<PresetState> =
        flow {
            // Only the DataExchange branch is reshaped, keeping just each item's slug. A
            // MessageExchange passes through unchanged.
            val urlsExchange = retryWithState(10) {
                obbeVioDataSource.submitRequest(
                    visibility = FeedVisibilityFilter(true, 11),
                    forceRefresh = forceLoad
                )
            }
                .let { remoteExchange ->
                    when (remoteExchange) {
                        is HttpExchange.MessageExchange -> remoteExchange
                        is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                            remoteExchange.data.map { it.slug },
                            remoteExchange.request,
                            remoteExchange.response
                        )
                    }
                }.let {
                    // An empty list becomes a MessageExchange so the legacy fallback below covers
                    // it too. For example, zero items gives the slug list ["legacy"].
                    if (it is HttpExchange.DataExchange && it.data.isEmpty()) {
                        HttpExchange.MessageExchange(
                            "List is empty",
                            it.data.toString(),
                            it.request,
                            it.response
                        )
                    } else {
                        it
                    }
                }
            // Without a usable remote list, only the legacy entry is loaded
            val obbeVioUrls = when (urlsExchange) {
                is HttpExchange.DataExchange -> urlsExchange.data
                is HttpExchange.MessageExchange -> listOf("legacy")
            }

            // coroutineScope waits for every async fetch, and awaitAll keeps the results in the
            // same order as the slugs. Results whose getOrNull is null are dropped before
            // flattening.
            val flows = coroutineScope {
                obbeVioUrls.map { url -> async { obbeVioDataSource.fetchFrames(url) } }
                    .awaitAll()
                    .mapNotNull { result ->
                        with(result) { getOrNull() }
                    }.flatten()
            }

            // The flow emits only this one value, which the map below wraps in PresetState.Data.
            emit(flows)
        }.map { PresetState.Data(it) }

}
