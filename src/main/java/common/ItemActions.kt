package common

import app.content.Content
import app.navigation.ItemRouteLambda

/** What a tap on one of Home's items does: a news item opens its link, a flow opens its introduction. */
interface ItemActions {
    fun onItemClick(item: Content)

    val flowRoute: ItemRouteLambda
}
