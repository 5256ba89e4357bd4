/*
 * Keeps the arguments of one formContent call so the call can be repeated with a new composer.
 */
package app.form

import Q0.X0_2
import app.highlight.FileDataWithTextHighlight
import kotlin.jvm.internal.Lambda
import source.FormSource

/** Restarts [formContent] on recomposition. */
class FileScreenLambda(
    val source: FormSource.Ready,
    val labels: a1.w_2<String, FileDataWithTextHighlight>,
    val sizes: a1.w_2<String, Float>,
    val actions: FileWrapper,
    val options: FormOptions,
    val onSelected: (FileWrapper) -> Unit,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Q0.o_2, Int, Unit> {

    override operator fun invoke(p1: Q0.o_2, p2: Int) {
        // Only the stored changed is used, with bit 0 set before X0_2.a; the p2 passed at restart
        // is ignored.
        val changedFlags = X0_2.a(changed or 1)
        val options = this.options
        val sizes = this.sizes
        val actions = this.actions
        formContent(
            source,
            labels,
            sizes,
            actions,
            options,
            onSelected,
            p1,
            changedFlags
        )
    }
}
