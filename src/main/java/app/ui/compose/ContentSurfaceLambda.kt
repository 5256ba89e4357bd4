/*
 * Builds a Compose node laid out with 8f spacing that holds a hero image, a weighted description
 * text and a TextFieldRow showing the report file path. Node setup runs in a fixed order: the
 * composer.s() null check, node creation or reuse, then the measure policy, local map, key hash
 * and modifier are applied. The click action passed to TextFieldRow is a ShowPathLambda kept
 * through composer.f() and composer.D(). It is rebuilt when either captured value is reported as
 * changed.
 */
package app.ui.compose

import N0.D5_2
import N0.O5_2
import N0.P5_2
import Q0.S1_2
import app.ui.components2.TextFieldRow
import androidx.compose.foundation.layout.LayoutWeightElement
import java.nio.file.Path

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ContentSurfaceLambda(
    val onPathSelected: Function1<Path, Unit>,
    val state: ReportState
) : Lambda<Unit>(3), Function3<s0.k_2, Q0.o_2, Int, Unit> {
    override fun invoke(columnScope: s0.k_2, composer: Q0.o_2, i: Int) {
        // The body is skipped only when i masked with 81 equals exactly 16 and composer.r() is
        // true; for example, i = 16 gives 16, while i = 17 gives 17 and the body runs.
        if ((i and 81) == 16 && composer.r()) {
            composer.x()
        } else {
            val companion = androidx.compose.ui.d_2.a_2.a
            // The same 8f feeds both modifierF and the spacing argument of the measure policy, so
            // changing one here changes both.
            val spacing = 8f
            val modifierF = androidx.compose.foundation.layout.f_2.f(companion, spacing)
            val rowPosition = c1.b_2.a_2.k
            val rowMeasurePolicy = s0.z0_2.b(s0.c_2.g(spacing), rowPosition, composer, 54)
            val currentCompositeKeyHash2 = composer.E()
            val currentCompositionLocalMap = composer.A()
            val materializedModifier = androidx.compose.ui.c_2.c(composer, modifierF)
            val nodeFactory = B1.g_2.a_2.b_5
            // A null composer.s() stops composition with a NullPointerException, after Q0.l_2.b()
            // runs and before any node is created.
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
            S1_2.a(composer, rowMeasurePolicy, B1.g_2.a_2.f)
            S1_2.a(composer, currentCompositionLocalMap, B1.g_2.a_2.e_4)
            val setCompositeKeyHash = B1.g_2.a_2.g
            // The key hash is written only on the composer.l() path or when the value from
            // composer.f() no longer matches it.
            if (composer.l() || composer.f() != currentCompositeKeyHash2) {
                l0.d0_2.a(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            S1_2.a(composer, materializedModifier, B1.g_2.a_2.d_4)

            val modifierP = androidx.compose.foundation.layout.g_2.p(companion, 25f)
            n0.h0_2.a(G1.b_2.a(composer, R.drawable.ic_hero_image), null, modifierP, null,
                null, 0.0f, null, composer, 440, 120)

            // Weight 1 for the description text
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = o.G_2.a("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // The second argument is the fill flag, set to true.
            val modifierW = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            D5_2.b(G1.e_2.b(composer, R.string.path_description), modifierW, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.z(P5_2.a_5) as O5_2).i, composer, 0, 0, 65532)

            val reportFilePath: String = G1.e_2.b(composer, R.string.report_file_path)
            composer.K(-747585955)
            val onPathSelected = this.onPathSelected
            val pathChanged = composer.J(onPathSelected)
            val state = this.state
            // The non-short-circuit or makes sure composer.J is still called for state when
            // onPathSelected has already reported a change.
            val changed = pathChanged or composer.J(state)
            var rememberComposableClickAction = composer.f()
            // A new ShowPathLambda is built and stored only on a change or when composer.f()
            // returns the sentinel Q0.o_2.a_2.a; otherwise the earlier instance is used as-is.
            if (changed || rememberComposableClickAction === Q0.o_2.a_2.a) {
                rememberComposableClickAction = ShowPathLambda(onPathSelected, state)
                composer.D(rememberComposableClickAction)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = rememberComposableClickAction as Function0<Unit>
            composer.C()
            TextFieldRow(null, reportFilePath, false, null, null, clickAction, composer, 3072, 21)
            composer.I()
        }
    }
}
