package app.ui.components2

import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import app.alignment.AlignmentVertical
import app.lambdas.ComposableLambda
import app.lambdas.ComposableLambdas
import app.layout.Arrangement
import app.layout.ColumnMeasurePolicy
import app.layout.RowMeasurePolicyFactory
import app.material.AppTypography
import app.material.TextComposable
import app.material.TypographyLocal
import app.node.ComposeNodeSetters
import app.node.ComposeUiNode
import app.util.ComposeErrorUtils
import app.util.Composer
import app.util.ComposerSetter
import app.runtime.LocalProvider
import app.runtime.PersistentCompositionLocalMap
import app.updates.ComposeNodeInserter
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Column content, spaced 16 apart and centred horizontally, in this order: optional header,
 * allowCameraAccess slot, focusMode slot, footer, optional allowJavaScript slot.
 */
class DialogHeaderLambda(header: Function2<Composer, Int, Unit>?, footer: ComposableLambda, allowJavaScript: Function2<Composer, Int, Unit>?, allowCameraAccess: Function2<Composer, Int, Unit>, focusMode: Function2<Composer, Int, Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val header: Function2<Composer, Int, Unit>? = header
    val footer: ComposableLambda = footer
    val allowJavaScript: Function2<Composer, Int, Unit>? = allowJavaScript
    val allowCameraAccess: Function2<Composer, Int, Unit> = allowCameraAccess
    val focusMode: Function2<Composer, Int, Unit> = focusMode

    override fun invoke(composer: Composer, changed: Int) {
        // The column is skipped only when the composer allows skipping and the change bits match.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val padding: Modifier = f_2.f(Modifier.Companion, 16.0f)
            val columnPolicy: ColumnMeasurePolicy = RowMeasurePolicyFactory.columnPolicy(Arrangement.spacedBy(16.0f), AlignmentVertical.centerHorizontally, composer, 54)
            val keyHash: Int = composer.compoundKeyHash
            val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier: Modifier = c_2.c(composer, padding)
            val factory: Function0<ComposeUiNode> = ComposeNodeSetters.factory
            if (composer.applier == null) {
                ComposeErrorUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerSetter.set(composer, columnPolicy, ComposeNodeSetters.setMeasurePolicy)
            ComposerSetter.set(composer, localMap, ComposeNodeSetters.setCompositionLocalMap)
            val setKeyHash: Function2<ComposeUiNode, Int, Unit?> = ComposeNodeSetters.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeNodeInserter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposerSetter.set(composer, columnModifier, ComposeNodeSetters.setModifier)
            // The optional slots sit in replace groups so their presence changing leaves the
            // groups after them in place.
            composer.startReplaceGroup(-1622795071)
            this.header?.invoke(composer, 0)
            composer.endReplaceGroup()
            // Each slot is rendered with its own text style
            LocalProvider.provide(TextComposable.localTextStyle.provides((composer.consume(TypographyLocal.localTypography) as AppTypography).headerText), ComposableLambdas.remember(-595965610, composer, TitleSlotLambda(this.allowCameraAccess)), composer, 56)
            // Each provided style applies only inside its own lambda. Footer and allowJavaScript
            // render with whatever text style the caller already had.
            LocalProvider.provide(TextComposable.localTextStyle.provides((composer.consume(TypographyLocal.localTypography) as AppTypography).bodyText), ComposableLambdas.remember(-1117111873, composer, TextSlotLambda(this.focusMode)), composer, 56)
            // footer is non-null and is always emitted, between the body slot and the optional
            // trailing slot.
            this.footer.invoke(composer, 0)
            composer.startReplaceGroup(-1622782559)
            this.allowJavaScript?.invoke(composer, 0)
            composer.endReplaceGroup()
            // The column node opened above closes only after all five slots, so each slot becomes
            // one of its children.
            composer.endNode()
        }
    }
}
