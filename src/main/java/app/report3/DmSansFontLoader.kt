/*
 * Suspend function object that opens the bundled DMSans-Regular.ttf from the renderer context's
 * assets, passes it through x_2 and L_2(false, false).b, and returns a y_2 built with the
 * document.
 */
package app.report3

import Ra.L_2
import Ra.x_2
import gb.b_2
import kotlinx.coroutines.CoroutineScope
import mb.y_2

internal class DmSansFontLoader(
    private val document: b_2,
    private val renderer: ReportBuilder,
) : suspend (CoroutineScope) -> y_2 {

    override suspend fun invoke(scope: CoroutineScope): y_2 {
        val resources = renderer.context.assets

        return y_2(
            document,
            L_2(false, false).b(
                x_2(
                    resources.open("fonts/DMSans/DMSans-Regular.ttf"),
                ),
            ),
            true,
            true,
        )
    }
}
