/*
 * Click action that calls callback with null as the source on each invoke.
 */
package app.ui.flow

import acquisition.ui.TrueFlowsSource
import kotlin.Unit

class NullClickAction(val callback: (TrueFlowsSource?) -> Unit): () -> Unit {
    override fun invoke() {
        callback(null)
    }
}
