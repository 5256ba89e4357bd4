package common

import app.content.Content
import app.flows.item.SimpleObbeVioModel

/** What a tap on one of Home's items does: a news item opens its link, a flow opens its introduction. */
interface ItemActions {
    fun onItemClick(item: Content)

    fun onFlowClick(flow: SimpleObbeVioModel)
}
