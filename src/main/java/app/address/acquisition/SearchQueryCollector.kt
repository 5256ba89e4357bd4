/*
 * Runs one autocomplete lookup for the current query text and, on success, replaces the results
 * state with the returned list.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState
import app.net.result.Outcome
import location2.AddressState
import kotlin.time.Duration.Companion.milliseconds

class SearchQueryCollector(
    private val service: AddressState,
    private val query: MutableState<String>,
) {
    suspend fun collect(results: MutableState<List<*>>) {
        val q = query.value
        // The query is read once at call time; the second argument is the plain Long 200.
        when (val outcome = service.findAutocomplete(q, 200.milliseconds.inWholeMilliseconds)) {
            is Outcome.Success -> {
                results.value = outcome.data
            }
            is Outcome.Failure -> {
                // A failed lookup leaves the current results in place.
            }
        }
    }
}
