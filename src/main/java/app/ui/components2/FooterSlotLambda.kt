/*
 * Emits one layout node with a top-start box measure policy and runs the stored footer slot inside
 * it, or skips the group when the change flags and the composer allow. startReusableNode, node
 * creation or reuse, the setters, the footer call and endNode must stay in this order.
 */
package app.ui.components2

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import app.alignment.AlignmentVertical
import app.lambdas.ComposableLambda
import app.layout.BoxLayout
import app.layout.PaddingValues
import app.measure.MeasurePolicy
import app.node.ComposeNodeSetters
import app.node.ComposeUiNode
import app.util.ComposeErrorUtils
import app.util.Composer
import app.util.ComposerSetter
import app.runtime.PersistentCompositionLocalMap
import app.updates.ComposeNodeInserter
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class FooterSlotLambda(footer: ComposableLambda) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
    val footer: ComposableLambda = footer

    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // Skips only when the masked changed bits equal 16 and the composer reports that it may
        // skip; otherwise the node is rebuilt.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillModifier: Modifier = g_2.e(Modifier.Companion, 1.0f)
            val boxPolicy: MeasurePolicy = BoxLayout.boxPolicy(AlignmentVertical.topStart, false)
            val keyHash: Int = composer.compoundKeyHash
            val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val boxModifier: Modifier = c_2.c(composer, fillModifier)
            val factory: Function0<ComposeUiNode> = ComposeNodeSetters.factory
            // A null applier calls ComposeErrorUtils.invalidApplier and then throws
            // NullPointerException, so no node is started.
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
            ComposerSetter.set(composer, boxPolicy, ComposeNodeSetters.setMeasurePolicy)
            ComposerSetter.set(composer, localMap, ComposeNodeSetters.setCompositionLocalMap)
            val setKeyHash: Function2<ComposeUiNode, Int, Unit?> = ComposeNodeSetters.setCompositeKeyHash
            // The key hash is written on insertion, and afterwards only when the remembered value
            // differs from the current compoundKeyHash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeNodeInserter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposerSetter.set(composer, boxModifier, ComposeNodeSetters.setModifier)
            // The footer runs inside the open node, after all the setters, so it is emitted before
            // endNode closes the node.
            this.footer.invoke(f_2.a(0.0f, 3), composer, 6)
            composer.endNode()
        }
    }
}
