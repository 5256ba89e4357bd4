/*
 * Emits one layout node whose children are a scaffold, chosen by isCompact, followed by the fab
 * content. The node is created on insertion and reused otherwise. Its measure policy, composition
 * locals, composite key hash and modifier are written before any child is composed.
 */
package app.ui.components2

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import kotlin.Unit

class ScaffoldContentLambda(
    val isCompact: Boolean,
    val content: Function2<Composer, Int, Unit>,
    val snackBar: ComposableLambda,
    val topBar: ComposableLambda,
    val containerColor: N0.I5_2,
    val contentWindowInsets: N0.M5_2,
    val fab: ComposableLambda
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the bits under mask 11 equal 2 and the composer is skipping, the previous output is
        // kept and the whole group is skipped.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Column layout node with the default arrangement and alignment
        val modifier = Modifier
        val measurePolicy = s0.q_2.a(s0.c_2.c, c1.b_2.a_2.m, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(modifier)
        val factory = B1.g_2.a_2.b_5
        if (composer.applier !is Applier<*>) {
            Q0.l_2.b()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Q0.S1_2.a(composer, measurePolicy, B1.g_2.a_2.f)
        Q0.S1_2.a(composer, localMap, B1.g_2.a_2.e_4)
        val setCompositeKeyHash = B1.g_2.a_2.g
        // The key hash is written only on insertion or when it differs from the remembered value.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            l0.d0_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Q0.S1_2.a(composer, materializedModifier, B1.g_2.a_2.d_4)
        // Both branches pass the same arguments and differ only in the function called and the
        // group key. Switching isCompact therefore replaces the scaffold group.
        if (this.isCompact) {
            composer.startReplaceGroup(1639230072)
            N0.T_2.a(this.content, modifier, this.snackBar, this.topBar, null, this.containerColor, this.contentWindowInsets, composer, 3456, 16)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1639238923)
            N0.T_2.c(this.content, modifier, this.snackBar, this.topBar, null, this.containerColor, this.contentWindowInsets, composer, 3456, 16)
            composer.endReplaceGroup()
        }
        // The fab content is composed after the scaffold, so it becomes the node's last child.
        this.fab.invoke(s0.u_2.a, composer, 6)
        composer.endNode()
    }
}
