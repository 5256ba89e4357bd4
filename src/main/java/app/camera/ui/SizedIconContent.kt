/*
 * Row content that draws an icon whose modifier comes from the current float in sizeState, with a
 * description from the content_description_flip_camera resource.
 */
package app.camera.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

class SizedIconContent(
    val sizeState: State<Float>
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading sizeState.value during composition subscribes this content, so each change
            // to the float recomposes it and rebuilds the modifier.
            val modifier = g1.o_2.a(sizeState.value)
            Icon(
                imageVector = I0.s_2.a(),
                contentDescription = stringResource(id = R.string.content_description_flip_camera, composer = composer, changed = 0),
                modifier = modifier,
                composer = composer,
                changed = 0
            )
        }
    }
}
