/*
 * Holds three shared composable lambdas, each built once around a stateless singleton instance:
 * emptyContent draws nothing, errorContent draws the error icon with a string-resource
 * description, and buttonContent draws a string resource as text in the theme typography's
 * textStyle. DialogContentLambda uses errorContent as its icon button content.
 */
package app.highlight2

import composable.ComposableLambda
import icons.Icons
import layout.RowScope
import material.IconComponent
import material.Texts
import material.TypographyLocal
import resources.StringResources
import app.util.Composer

object PaywallComposables {
    /**
     * Keyed wrapper around EmptyContentLambda.instance, whose body only performs the skip check.
     */
    @JvmField
    val emptyContent: ComposableLambda = ComposableLambda(-1396694383, false, EmptyContentLambda.instance)

    /**
     * Keyed wrapper around ErrorContentLambda.instance, shared by every caller that reads it.
     */
    @JvmField
    val errorContent: ComposableLambda = ComposableLambda(839591792, false, ErrorContentLambda.instance)

    /**
     * Keyed wrapper around ButtonTextLambda.instance, taking a RowScope as its first argument.
     */
    @JvmField
    val buttonContent: ComposableLambda = ComposableLambda(1995113375, false, ButtonTextLambda.instance)

    class EmptyContentLambda(

    ) : Function2<Composer, Int, Unit> {

        companion object {
            val instance: EmptyContentLambda = EmptyContentLambda()
        }

        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // Nothing is drawn in either branch; only the skip request differs.
            if ((changed and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            }
        }
    }

    class ErrorContentLambda(

    ) : Function2<Composer, Int, Unit> {

        companion object {
            val instance: ErrorContentLambda = ErrorContentLambda()
        }

        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            if ((changed and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Draws Icons.Error, described by a string resource looked up through the
                // composer.
                IconComponent.Icon(
                    Icons.Error, StringResources.stringResource(composer, 2131886508), null, 0L, composer, 0, 12
                )
            }
        }
    }

    class ButtonTextLambda(

    ) : Function3<RowScope, Composer, Int, Unit> {

        companion object {
            val instance: ButtonTextLambda = ButtonTextLambda()
        }

        override fun invoke(
            scope: RowScope,
            composer: Composer,
            changed: Int
        ) {
            // This three-argument lambda tests mask 0x51 against 16: changed = 16 can skip, while
            // changed = 17 gives 17 and draws.
            if ((changed and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The style is the LocalTypography textStyle, the same base style
                // SubscriptionScreen uses for credit labels.
                Texts.Text(
                    StringResources.stringResource(composer, 2131887417),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer.consume(TypographyLocal.LocalTypography).textStyle,
                    composer,
                    0,
                    0,
                    65534
                )
            }
        }
    }
}
