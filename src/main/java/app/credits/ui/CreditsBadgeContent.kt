/*
 * Draws a padded row with an icon, a title string and a weight element with fill enabled, then
 * either a sized element or the animated credits count. The row's measure policy, locals, key hash
 * and modifier are set by hand before any child is emitted, and I() is called at the end. When
 * creditsCount is non-null, the number shown is driven by a transition on it, with the spec that
 * IntSpecProvider supplies.
 */
package app.credits.ui

import N0.C0_2
import N0.D5_2
import N0.M2_2
import N0.O5_2
import N0.P5_2
import Q0.S1_2
import androidx.compose.foundation.layout.LayoutWeightElement
import kotlin.Unit
import l0.d0_2
import m0.y0_2
import n0.h0_2
import s0.F0_2
import s0.z0_2

class CreditsBadgeContent(val creditsCount: Int?, val showIcon: Boolean) : Function2<Q0.o_2, Int, Unit> {
    override fun invoke(composer: Q0.o_2, i: Int) {
        // The mask 11 keeps bits 0, 1 and 3. For example, i = 2 gives 2 and the early return can
        // apply, while i = 3 gives 3 and the body always runs.
        if ((i and 11) == 2 && composer.r()) {
            composer.x()
            return
        }

        val companion = androidx.compose.ui.d_2.a_2.a
        // The same 8 goes into both the modifier and the measure policy's spacing, so both use one
        // value.
        val spacing = 8f
        val modifier = androidx.compose.foundation.layout.f_2.g(companion, 16f, spacing)
        // Row layout: measure policy, node creation and property setters
        val measurePolicy = z0_2.b(s0.c_2.g(spacing), c1.b_2.a_2.k, composer, 54)
        val compositeKeyHash = composer.E()
        val localMap = composer.A()
        val materialized = androidx.compose.ui.c_2.c(composer, modifier)
        val constructor = B1.g_2.a_2.b_5
        if (composer.s() == null) {
            Q0.l_2.b()
        }
        composer.q()
        if (composer.l()) {
            composer.u(constructor)
        } else {
            composer.B()
        }
        S1_2.a(composer, measurePolicy, B1.g_2.a_2.f)
        S1_2.a(composer, localMap, B1.g_2.a_2.e_4)
        val setCompositeKeyHash = B1.g_2.a_2.g
        // The key hash is written only when l() holds or the stored value differs from it, so an
        // unchanged hash is not set again.
        if (composer.l() || composer.f() != compositeKeyHash) {
            d0_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        S1_2.a(composer, materialized, B1.g_2.a_2.d_4)

        val iconModifier = androidx.compose.foundation.layout.g_2.p(companion, 20f)
        val icon: o1.b_2
        // Each branch loads a different drawable between K, with its own key, and C.
        if (showIcon) {
            composer.K(-888312220)
            icon = G1.b_2.a(composer, 2131231256)
            composer.C()
        } else {
            composer.K(-888309146)
            icon = G1.b_2.a(composer, 2131231257)
            composer.C()
        }
        h0_2.a(icon, null, iconModifier, null, null, 0.0F, null, composer, 440, 120)
        val typography = P5_2.a_5
        D5_2.b(
            G1.e_2.b(composer, 2131887408),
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
            (composer.z(typography) as O5_2).i,
            composer,
            0,
            0,
            65534
        )
        val weight = 1.0F
        // With the fixed weight 1.0 the check passes and the clamp keeps 1.0. A weight of 0 or NaN
        // would throw here, and one above Float.MAX_VALUE would be capped.
        if (!(weight > 0.0)) {
            throw IllegalArgumentException(
                o.G_2.a("invalid weight ", weight, "; must be greater than zero").toString()
            )
        }
        val weightElement = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
        F0_2.a(composer, weightElement)
        val count = creditsCount
        // A null count shows an element of size C0_2.e in place of a number, and only the non-null
        // branch creates the transition.
        if (count == null) {
            composer.K(-1767371912)
            M2_2.a(androidx.compose.foundation.layout.g_2.p(companion, C0_2.e), 0L, 0.0F, 0L, 0, composer, 0, 30)
            composer.C()
        } else {
            composer.K(-1767231451)
            // The transition follows count under the label creditsCount, and the initial and
            // target values are both read from it.
            val transition = y0_2.c(count, "creditsCount", composer, 48, 0)
            val converter = m0.M0_2.b_5
            val initial = (transition.a.b.value as Number).toInt()
            composer.K(-957404182)
            composer.C()
            val target = (transition.d.value as Number).toInt()
            composer.K(-957404182)
            composer.C()
            val segment = transition.e()
            // The text below shows animated.h.value as an integer, built from the transition, the
            // spec for the current segment and converter.
            val animated = y0_2.b(
                transition,
                initial,
                target,
                IntSpecProvider.invoke(segment, composer, 0),
                converter,
                composer,
                196608
            )
            TextComposableArgs@ run {
                D5_2.b(
                    (animated.h.value as Number).toInt().toString(),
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
                    (composer.z(typography) as O5_2).e,
                    composer,
                    0,
                    0,
                    65534
                )
            }
            composer.C()
        }
        composer.I()

        return Unit
    }
}
