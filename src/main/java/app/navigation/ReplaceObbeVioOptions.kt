package app.navigation

import r3.NavOptionsBuilder

/**
 * Because the pop is inclusive, the existing ObbeVio entry is removed before the new one is
 * pushed.
 */
class ReplaceObbeVioOptions(private val root: RootGraph.Nested) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Destination.ObbeVio.route(root), PopUpToInclusive3)
    }
}
