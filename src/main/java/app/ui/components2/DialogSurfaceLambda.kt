package app.ui.components2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import app.alignment.AlignmentVertical
import app.layout.Arrangement
import app.layout.BoxMeasurePolicy
import app.layout.ColumnMeasurePolicy
import app.layout.ColumnScope2
import app.layout.ColumnSpacer
import app.layout.RowMeasurePolicy
import app.layout.RowMeasurePolicyFactory
import app.location.PermissionResultCallback
import app.material.AppColors
import app.material.AppTypography
import app.material.TextComposable
import app.material.ThemeLocals
import app.material.ToggleComposables
import app.material.TypographyLocal
import app.node.ComposeNodeSetters
import app.node.ComposeUiNode
import app.print.ErrorInfo
import app.util.ComposeErrorUtils
import app.util.Composer
import app.util.ComposerSetter
import app.runtime.PersistentCompositionLocalMap
import app.text.TextStyle
import app.updates.ComposeNodeInserter
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Content of the action dialog surface: optional icon, a title and description column, then a
 * trailing indicator when dismissible, otherwise a toggle bound to enabled and onClick.
 */
class DialogSurfaceLambda(icon: ErrorInfo?, dismissible: Boolean, enabled: Boolean, onClick: PermissionResultCallback, title: String, description: String?) : Lambda<Unit>(3), Function3<ColumnScope2, Composer, Int, Unit> {
    val icon: ErrorInfo? = icon
    val dismissible: Boolean = dismissible
    val enabled: Boolean = enabled
    val onClick: PermissionResultCallback = onClick
    val title: String = title
    val description: String? = description

    override fun invoke(scope: ColumnScope2, composer: Composer, changed: Int) {
        // The body is skipped only when the composer allows skipping and the change bits match;
        // otherwise every node below is emitted again.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row: optional icon, title/description column, trailing indicator or toggle
            val rowPadding: Modifier = f_2.g(Modifier.Companion, 16.0f, 8.0f)
            val rowPolicy: RowMeasurePolicy = BoxMeasurePolicy.rowPolicy(Arrangement.start, AlignmentVertical.centerVertically, composer, 48)
            val keyHash: Int = composer.compoundKeyHash
            val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = c_2.c(composer, rowPadding)
            val factory: Function0<ComposeUiNode> = ComposeNodeSetters.factory
            // No node can be emitted without an applier, so this reports the error and throws
            // instead of building a detached node.
            if (composer.applier == null) {
                ComposeErrorUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused and the setters below refresh it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerSetter.set(composer, rowPolicy, ComposeNodeSetters.setMeasurePolicy)
            ComposerSetter.set(composer, localMap, ComposeNodeSetters.setCompositionLocalMap)
            val setKeyHash: Function2<ComposeUiNode, Int, Unit?> = ComposeNodeSetters.setCompositeKeyHash
            // The key hash is written only for a new node or when it differs from the remembered
            // one, so unchanged nodes aren't touched.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeNodeInserter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposerSetter.set(composer, rowModifier, ComposeNodeSetters.setModifier)
            // The icon has its own replace group so switching between null and non-null doesn't
            // move the slots of the nodes after it.
            composer.startReplaceGroup(-1572185333)
            if (this.icon != null) {
                TintedIcon.draw(this.icon, (composer.consume(ThemeLocals.localColors) as AppColors).iconTint, (composer.consume(ThemeLocals.localColors) as AppColors).iconBackground, composer, 64)
            }
            composer.endReplaceGroup()
            ColumnSpacer.spacer(composer, g_2.t(Modifier.Companion, 8.0f))
            // Weight must be above zero. With weight 1 and fill set, the text column takes all the
            // width left after the icon, spacers and trailing control.
            require(1.0f > 0.0) { "invalid weight ${1.0f}; must be greater than zero" }
            val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            val columnPolicy: ColumnMeasurePolicy = RowMeasurePolicyFactory.columnPolicy(Arrangement.top, AlignmentVertical.start, composer, 0)
            val columnKeyHash: Int = composer.compoundKeyHash
            val columnLocalMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier: Modifier = c_2.c(composer, element)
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
            ComposerSetter.set(composer, columnLocalMap, ComposeNodeSetters.setCompositionLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeNodeInserter.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            ComposerSetter.set(composer, columnModifier, ComposeNodeSetters.setModifier)
            val titleStyle: TextStyle = (composer.consume(TypographyLocal.localTypography) as AppTypography).titleText
            TextComposable.text(this.title, null, (composer.consume(ThemeLocals.localColors) as AppColors).text, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            composer.startReplaceGroup(724725652)
            if (this.description != null) {
                TextComposable.text(this.description, null, (composer.consume(ThemeLocals.localColors) as AppColors).text, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(TypographyLocal.localTypography) as AppTypography).descriptionText, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()
            // This closes only the text column; the row stays open until the last endNode.
            composer.endNode()
            ColumnSpacer.spacer(composer, g_2.t(Modifier.Companion, 8.0f))
            // Exactly one trailing control appears. Each branch has its own group key, so flipping
            // dismissible replaces the slots instead of reusing the other branch's.
            if (this.dismissible) {
                composer.startReplaceGroup(-1492127294)
                SurfaceCards.indicator(g_2.p(Modifier.Companion, 48.0f), 24.0f, 0.0f, false, composer, 54, 12)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1491966032)
                ToggleComposables.toggle(this.enabled, this.onClick, g_2.i(Modifier.Companion, 48.0f), false, null, null, composer, 384, 120)
                composer.endReplaceGroup()
            }
            composer.endNode()
        }
    }
}
