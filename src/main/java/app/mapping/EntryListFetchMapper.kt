/*
 * Requests up to 50 entries at the offset from pageOffset(index), filtered and sorted as given,
 * and maps each element with toConfig. A MessageExchange is returned unchanged.
 */
package app.mapping

import app.flows.item.toConfig
import app.net.result.HttpExchange
import app.query.SortSpec.CreatedAtSort
import app.query.ObbeVioNameFilter

suspend fun ObbeVioRepository.fetchEntryList(index: Int, filter: ObbeVioNameFilter, sort: CreatedAtSort) =
    when (val result = api.getAppTrueLinks(
        userAgent = userAgentName,
        limit = 50,
        offset = pageOffset(index),
        filter = filter,
        sort = sort
    )) {
        is HttpExchange.MessageExchange -> result
        is HttpExchange.DataExchange -> {
            val data = result.data
            // The mapped list is rewrapped with the original request and response.
            HttpExchange.DataExchange(
                data.map { it.toConfig() },
                result.request,
                result.response
            )
        }
    }
