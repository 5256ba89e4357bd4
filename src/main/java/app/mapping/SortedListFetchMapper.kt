/*
 * Requests up to 50 categories at the offset from pageOffset(1), filtered by the given visibility
 * filter and sorted by creation date, newest first. Each category is mapped into an
 * ObbeVioCategoryModel, and a MessageExchange passes through unchanged.
 */
package app.mapping

import app.flows.item.ObbeVioCategoryModel
import app.net.result.HttpExchange
import app.query.FeedVisibilityFilter
import app.query.SortSpec

suspend fun ObbeVioRepository.fetchSortedList(sort: FeedVisibilityFilter) =
    when (val result = api.listCategories(
        limit = 50,
        offset = pageOffset(1),
        filter = sort,
        sort = SortSpec.CreatedAtOrder(SortSpec.SortDirection.Descending),
    )) {
        is HttpExchange.MessageExchange -> result
        is HttpExchange.DataExchange -> {
            val data = result.data
            HttpExchange.DataExchange(
                data.map {
                    // Missing flags become false and a missing sort becomes -1. For example, an
                    // entry with only active = true maps to active true, home, legacy and explore
                    // false, and sort -1.
                    ObbeVioCategoryModel(
                        id = it.id,
                        name = it.name,
                        slug = it.slug,
                        active = it.active ?: false,
                        home = it.home ?: false,
                        legacy = it.legacy ?: false,
                        explore = it.explore ?: false,
                        sort = it.sort ?: -1
                    )
                },
                result.request,
                result.response
            )
        }
    }
