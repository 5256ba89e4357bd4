/*
 * Row content for a button that animates between two versions of its content, keyed on visible,
 * using the shared fade transform and centred alignment.
 */
package app.camera.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment

class AnimatedContentButtonContent(
    val visible: Boolean
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The body is skipped only when the changed flags pass this test and the composer allows
        // skipping; otherwise the animated content is emitted.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AnimatedContent(
                targetState = visible,
                transitionSpec = AnimatedContentTransform,
                contentAlignment = Alignment.Center,
                content = Acquisition.contentLambda,
                composer = composer,
                changed = 1576320
            )
        }
    }
}
