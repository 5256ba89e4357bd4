/*
 * Shows the import progress row: a LoadingIndicator followed by the text Importing backup data, as
 * the instance handed to Y0.a_2 for importContent. Except for that text, it mirrors the export row
 * call for call, so edits should be made to both to keep the two alike.
 */
package app.backup

import N0.D5_2
import N0.O5_2
import N0.P5_2
import Q0.S1_2
import Q0.o_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2
import l0.d0_2
import s0.k_2
import s0.z0_2
import ui.LoadingIndicator
import kotlin.jvm.functions.Function3

object ImportBackupContent : Function3<k_2, o_2, Int, Unit> {
    override fun invoke(scope: k_2, composer: o_2, changed: Int) {
        // nothing changed and skipping is allowed
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.x()
        } else {
            // Built from the same 16f and 1f figures that the settings card uses for its error
            // line.
            val modifier = g_2.g(f_2.f(d_2.a_2.a, 16f), 1f)
            val verticalAlignment = c1.b_2.a_2.k
            val row = z0_2.b(s0.c_2.h(16f, c1.b_2.a_2.n), verticalAlignment, composer, 54)
            val compositeKeyHash = composer.E()
            val localMap = composer.A()
            val materialized = androidx.compose.ui.c_2.c(composer, modifier)
            val constructor = B1.g_2.a_2.b_5
            // emit the row layout node
            if (composer.s() == null) {
                // If s() is null, a NullPointerException is thrown here before any row is opened.
                Q0.l_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(constructor)
            } else {
                composer.B()
            }
            S1_2.a(composer, row, B1.g_2.a_2.f)
            S1_2.a(composer, localMap, B1.g_2.a_2.e_4)
            val setKeyHash = B1.g_2.a_2.g
            if (composer.l() || composer.f() != compositeKeyHash) {
                d0_2.a(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            S1_2.a(composer, materialized, B1.g_2.a_2.d_4)
            // Comes before the text, so the indicator leads the row.
            LoadingIndicator(null, 16f, 0f, false, composer, 3120, 5)
            val j = (composer.z(P5_2.a_5) as O5_2).j
            D5_2.b("Importing backup data", null, 0L, 0L, null, null, 0L, V1.h_2(3), 0L, 0, false, 0, 0, null, j,
                composer, 6, 0, 65022)
            // Matches the row block above; the row holds only the indicator and the text.
            composer.I()
        }
    }
}
