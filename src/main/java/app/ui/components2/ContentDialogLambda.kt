/*
 * Renders a dialog body in four steps: it remembers a dismiss effect tied to onDismiss, registers
 * that effect, applies the screen colors, and then passes the content to ResolutionSection wrapped
 * in a keyed composable lambda.
 */
package app.ui.components2

import app.colors.applyScreenColors
import app.ui.resolution.ResolutionSection
import app.util.ComposableLambda
import app.util.Composer
import app.util.DisposableEffect
import app.util.LocalLightBars
import app.util.composableLambda

internal class ContentDialogLambda(
    private val onDismiss: () -> Unit,
    private val content: ComposableLambda
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when the masked bits of p2 equal 2 and the composer reports
        // skipping; for p2 = 3 the masked value is 3, so the body runs.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // The dispose effect is remembered and rebuilt only when onDismiss changes
            p1.startReplaceableGroup(613413254)
            val dismissChanged = p1.changed(onDismiss)
            var effect = p1.rememberedValue()
            if (dismissChanged || effect === Composer.Empty) {
                effect = DisposableEffectContent(onDismiss)
                p1.updateRememberedValue(effect)
            }
            p1.endReplaceableGroup()
            DisposableEffect(Unit, effect as Function1<*, *>, p1)

            applyScreenColors(p1, 0)

            // The current LocalLightBars value is read and passed through as the first argument,
            // and it may be null.
            ResolutionSection(
                p1.consume(LocalLightBars) as Boolean?,
                null,
                composableLambda(880219219, p1, ContentDialogBodyLambda(content)),
                p1,
                3072,
                6
            )
        }
    }
}
