/*
 * Bundles every argument of a LazyListWithState call and forwards them all when invoked in
 * composition, so the whole list can be passed around as one object.
 */
package app.ui.components2

import Y0.a_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import s0.c_2
import s0.s0_2
import u0.T_2

class ErrorContentLambda(
    private val modifier: Modifier,
    private val index: Int,
    private val tabs: T_2,
    private val items: List<Any>,
    private val key: (Any) -> Unit,
    private val accessRestricted: Boolean,
    private val trackPageView: Throwable?,
    private val indicator: s0_2,
    private val startStyle: c_2.j_2,
    private val endStyle: c_2.j_2,
    private val selector: (Any) -> Int,
    private val content: a_2,
    private val menu: a_2,
    private val handleException: @Composable (Throwable) -> Unit,
    private val refresh: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Several fields reach parameters with other names: key goes to content, accessRestricted
        // to enabled, trackPageView to error, content to searchResults, menu to placeholder and
        // handleException to page, so a rename on either side must keep this mapping.
        LazyListWithState(
            modifier= modifier,
            index= index,
            tabs= tabs,
            items= items,
            content= key,
            enabled= accessRestricted,
            error= trackPageView,
            indicator= indicator,
            startStyle= startStyle,
            endStyle= endStyle,
            selector= selector ,
            searchResults= content,
            placeholder= menu,
            page= handleException,
            refresh= refresh,

            )
    }
}
