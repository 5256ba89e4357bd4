/*
 * Composable content for a toggle row. It chains an optional border, background, shape clipping,
 * semantics, optional click handling and padding onto the caller's modifier. It then emits a
 * box-like layout node whose content is the captured lambda.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

class ToggleRowContentLambda(
    val modifier: Modifier,
    val border: n0.s_2?,
    val shape: j1.l1_2,
    val backgroundColor: Long,
    val padding: s0.q0_2,
    val content: Y0.a_2,
    val onClick: Function0<Unit>?,
    val interactionSource: r0.o_2,
    val indication: M0.e_2,
    val enabled: Boolean
) : Function2<Q0.o_2, Int, Unit> {
    override operator fun invoke(composer: Q0.o_2, changed: Int) {
        // Only the bits masked by 0xb matter. For example, changed 2 or 6 gives 2 and may skip
        // when composer.r() is true, while changed 3 gives 3 and never skips.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.x()
            return
        }

        val companion = Modifier
        val currentBorder = border
        // With a null border, the plain Modifier is used, so no border is added.
        val borderModifier: Modifier = if (currentBorder != null) {
            n0.m_2.a(companion, currentBorder.a, currentBorder.b, shape)
        } else {
            companion
        }

        // Order matters: caller modifier, then border, then background in the shape, then g1.g_2.a
        // with the shape, then semantics with SemanticsSetter.
        val semanticsModifier = I1.o_2.a(
            g1.g_2.a(
                this.modifier.then(borderModifier).background(backgroundColor, shape),
                shape
            ),
            false,
            SemanticsSetter
        )

        // Click handling is built in its own group keyed 1574525631 and applied to a bare
        // Modifier, then appended. It adds nothing when onClick is null.
        val clickModifier = OptionalClickModifier(this.onClick, this.interactionSource, this.indication, this.enabled)
        composer.K(1574525631)
        val clickableModifier = semanticsModifier.then(clickModifier.invoke(companion, composer, 6))
        composer.C()

        // Padding comes after the click modifier, so the clickable area includes the padding.
        val boxMod = clickableModifier.padding(padding)

        // Box layout that propagates min constraints to its content
        val measurePolicy = s0.i_2.e(c1.b_2.a_2.a, true)
        val compositeKeyHash = composer.E()
        val localMap = composer.A()
        val materialized = androidx.compose.ui.c_2.c(composer, boxMod)
        val nodeFactory = B1.g_2.a_2.b_5
        // A null composer.s() leads to Q0.l_2.b() and a NullPointerException before any node is
        // created.
        if (composer.s() == null) {
            Q0.l_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(nodeFactory)
        } else {
            composer.B()
        }
        Q0.S1_2.a(composer, measurePolicy, B1.g_2.a_2.f)
        Q0.S1_2.a(composer, localMap, B1.g_2.a_2.e_4)
        val setCompositeKeyHash = B1.g_2.a_2.g
        // The composite key hash is written only when composer.l() is true or composer.f() differs
        // from the computed hash.
        if (composer.l() || composer.f() != compositeKeyHash) {
            l0.d0_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Q0.S1_2.a(composer, materialized, B1.g_2.a_2.d_4)
        // Content is invoked with the layout scope b_2.a and flag 6, and composer.I() follows it.
        content.invoke(androidx.compose.foundation.layout.b_2.a, composer, 6)
        composer.I()
    }
}
