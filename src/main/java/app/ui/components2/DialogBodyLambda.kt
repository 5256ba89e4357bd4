package app.ui.components2

import androidx.compose.ui.Modifier
import app.lambdas.ComposableLambda
import app.lambdas.ComposableLambdas
import app.util.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Surface content: remembers a DialogHeaderLambda under a fixed key and hosts it in
 * SheetSurfaceHost with the given modifier.
 */
class DialogBodyLambda(modifier: Modifier, subtitle: Function2<Composer, Int, Unit>?, action: ComposableLambda, favicon: Function2<Composer, Int, Unit>?, uri: Function2<Composer, Int, Unit>, allowCameraAccess: Function2<Composer, Int, Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val modifier: Modifier = modifier
    val subtitle: Function2<Composer, Int, Unit>? = subtitle
    val action: ComposableLambda = action
    val favicon: Function2<Composer, Int, Unit>? = favicon
    val uri: Function2<Composer, Int, Unit> = uri
    val allowCameraAccess: Function2<Composer, Int, Unit> = allowCameraAccess

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The slots are passed by position: subtitle to header, action to footer, favicon to
            // allowJavaScript, uri to allowCameraAccess and allowCameraAccess to focusMode.
            val content: ComposableLambda = ComposableLambdas.remember(-550367924, composer, DialogHeaderLambda(this.subtitle, this.action, this.favicon, this.uri, this.allowCameraAccess))
            SheetSurfaceHost.surface(this.modifier, content, composer, 48, 0)
        }
    }
}
