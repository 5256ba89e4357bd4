/*
 * Content lambda that forwards its uri, click callback and ConfirmVideoAction to VideoPlayer with
 * the fixed flags X0_2.a(449).
 */
package app.progress

import Q0.X0_2
import Q0.o_2
import android.net.Uri

class UriActionContent(
    private val uri: Uri,
    private val onClick: () -> Unit,
    private val state: ConfirmVideoAction,
    changedFlags: Int
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
        VideoPlayer(uri, onClick, state, composer, X0_2.a(449))
    }
}
