package app.mapping

import app.flows.item.toConfig
import app.net.result.HttpExchange
import app.query.SortSpec.CreatedAtSort
import app.query.ObbeVioNameFilter

/**
 * Fetches one page of 50 entries at pageOffset(index) with the given name filter and sort, and
 * maps each entry through toConfig.
 */
suspend fun ObbeVioRepository.fetchEntryList(index: Int, filter: ObbeVioNameFilter, sort: CreatedAtSort) =
    when (val result = api.getAppTrueLinks(
        userAgentName = userAgentName,
        count = 50,
        offset = pageOffset(index),
        nameFilter = filter,
        sort = sort
    )) {
        is HttpExchange.Failure -> result
        is HttpExchange.Success -> {
            val data = result.data
            HttpExchange.Success(
                data.map { it.toConfig() },
                result.request,
                result.response
            )
        }
    }
