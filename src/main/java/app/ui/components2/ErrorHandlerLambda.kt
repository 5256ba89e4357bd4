/*
 * Adapts a four-argument content callback into a Throwable handler by always passing false as the
 * first argument.
 */
package app.ui.components2

import androidx.compose.runtime.Composer
import kotlin.Unit

class ErrorHandlerLambda(
    val content: Function4<Boolean, Throwable, Composer, Int, Unit>
) : Function3<Throwable, Composer, Int, Unit> {
    override fun invoke(it: Throwable, composer: Composer, changed: Int) {
        // The caller's changed value is dropped, and the constant 70 is passed instead.
        this.content.invoke(false, it, composer, 70)
    }
}
