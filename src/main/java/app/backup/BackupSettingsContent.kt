/*
 * Builds the backup settings card as one column holding a header row (title, explanation, optional
 * Clear button), an optional error line, a row of Import and Export buttons, and finally whatever
 * backupItems emits for the current state. Each layout node is opened by the same sequence of
 * composer calls and later ended by a matching I() call, innermost first, so the blocks must stay
 * nested. All three buttons share one enabled rule.
 */
package app.backup

import N0.D5_2
import N0.O5_2
import N0.P5_2
import N0.Y0_2
import N0.Z0_2
import Q0.S1_2
import Q0.o_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2
import l0.d0_2
import model.BackupState
import model.Certification
import s0.D0_2
import s0.k_2
import s0.q_2
import s0.u_2
import s0.z0_2
import ui.OutlinedButton
import ui.TextButton
import kotlin.jvm.functions.Function3

/**
 * Of certificates, only emptiness is read. A non-null error adds a message line, content goes
 * straight to backupItems, and the three callbacks pass unchanged to their buttons.
 */
class BackupSettingsContent(
    val error: Throwable?,
    val content: BackupState,
    val certificates: List<Certification>,
    val busy: Boolean,
    val locked: Boolean,
    val onClear: () -> Unit,
    val onImport: ImportClick,
    val onExport: ExportClick
) : Function3<k_2, o_2, Int, Unit> {
    /**
     * The skip test keeps bits 0, 4 and 6 of changed and needs exactly bit 4. For 0x12, masking
     * with 0x51 gives 0x10, which is 16; 0x11 keeps bit 0 and takes the else branch.
     */
    override fun invoke(scope: k_2, composer: o_2, changed: Int) {
        // nothing changed and skipping is allowed
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.x()
        } else {
            val modifier = d_2.a_2.a
            val paddedModifier = f_2.f(modifier, 16f)
            val arrangement = s0.c_2.g(16f)
            val m = c1.b_2.a_2.m
            val column = q_2.a(arrangement, m, composer, 6)
            val columnKeyHash = composer.E()
            val columnLocalMap = composer.A()
            val columnModifier = androidx.compose.ui.c_2.c(composer, paddedModifier)
            val constructor = B1.g_2.a_2.b_5
            // emit the outer column layout node
            if (composer.s() == null) {
                // When s() returns null, b() runs and a NullPointerException follows, so nothing
                // below executes. The other three node blocks repeat this guard.
                Q0.l_2.b()
                throw NullPointerException()
            }
            composer.q()
            // One constructor value read above serves all four nodes, and it is passed to u() only
            // when l() is true.
            if (composer.l()) {
                composer.u(constructor)
            } else {
                composer.B()
            }
            val setMeasurePolicy = B1.g_2.a_2.f
            S1_2.a(composer, column, setMeasurePolicy)
            val setLocalMap = B1.g_2.a_2.e_4
            S1_2.a(composer, columnLocalMap, setLocalMap)
            val setKeyHash = B1.g_2.a_2.g
            // The key hash is set only when l() is true or f() differs from the hash read above.
            // Policy, local map and modifier go through S1_2.a every time, in this order.
            if (composer.l() || composer.f() != columnKeyHash) {
                d0_2.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = B1.g_2.a_2.d_4
            S1_2.a(composer, columnModifier, setModifier)
            val columnScope = u_2.a
            val row = z0_2.b(s0.c_2.g(16f), c1.b_2.a_2.k, composer, 54)
            val rowKeyHash = composer.E()
            val rowLocalMap = composer.A()
            val rowModifier = androidx.compose.ui.c_2.c(composer, modifier)
            // emit the header row layout node
            if (composer.s() == null) {
                Q0.l_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(constructor)
            } else {
                composer.B()
            }
            S1_2.a(composer, row, setMeasurePolicy)
            S1_2.a(composer, rowLocalMap, setLocalMap)
            if (composer.l() || composer.f() != rowKeyHash) {
                d0_2.a(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            S1_2.a(composer, rowModifier, setModifier)
            val rowScope = D0_2.a
            // Only the title column gets this row-scope modifier; the Clear button after it is
            // passed null.
            val weightedModifier = rowScope.a(modifier, 1f, true)
            val textColumn = q_2.a(s0.c_2.c, m, composer, 0)
            val textKeyHash = composer.E()
            val textLocalMap = composer.A()
            val textModifier = androidx.compose.ui.c_2.c(composer, weightedModifier)
            // emit the title column layout node
            if (composer.s() == null) {
                Q0.l_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(constructor)
            } else {
                composer.B()
            }
            S1_2.a(composer, textColumn, setMeasurePolicy)
            S1_2.a(composer, textLocalMap, setLocalMap)
            if (composer.l() || composer.f() != textKeyHash) {
                d0_2.a(textKeyHash, composer, textKeyHash, setKeyHash)
            }
            S1_2.a(composer, textModifier, setModifier)
            val typography = P5_2.a_5
            D5_2.b("Backup", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.z(typography) as O5_2).i, composer, 6, 0, 65534)
            val bodyMedium = (composer.z(typography) as O5_2).l
            val colorScheme = Z0_2.a_5
            D5_2.b("Only certifications previously sent to Acme Storage will be imported", null,
                (composer.z(colorScheme) as Y0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium,
                composer, 6, 0, 65530)
            composer.I()
            // K with this key and C bracket the optional Clear button. The error line below gets
            // its own K key, so each conditional has a separate pair.
            composer.K(1878707777)
            if (!certificates.isEmpty()) {
                // Shown only when at least one certificate exists, and clickable only when neither
                // busy nor locked. Three certificates with busy true give a visible but disabled
                // button.
                TextButton(null, "Clear", !busy && !locked, null, onClear, composer, 48, 9)
            }
            composer.C()
            composer.I()
            composer.K(-1318139111)
            val failure = error
            if (failure != null) {
                val errorModifier = g_2.g(f_2.f(modifier, 16f), 1f)
                // A failure with a null message still yields a line, which reads Unknown error.
                val message = failure.message ?: "Unknown error"
                val labelMedium = (composer.z(typography) as O5_2).j
                D5_2.b(message, errorModifier, (composer.z(colorScheme) as Y0_2).w, 0L, null, null, 0L, V1.h_2(3), 0L,
                    0, false, 0, 0, null, labelMedium, composer, 48, 0, 65016)
            }
            composer.C()
            val buttonRow = z0_2.b(s0.c_2.g(16f), c1.b_2.a_2.j, composer, 6)
            val buttonKeyHash = composer.E()
            val buttonLocalMap = composer.A()
            val buttonModifier = androidx.compose.ui.c_2.c(composer, modifier)
            // emit the button row layout node
            if (composer.s() == null) {
                Q0.l_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(constructor)
            } else {
                composer.B()
            }
            S1_2.a(composer, buttonRow, setMeasurePolicy)
            S1_2.a(composer, buttonLocalMap, setLocalMap)
            if (composer.l() || composer.f() != buttonKeyHash) {
                d0_2.a(buttonKeyHash, composer, buttonKeyHash, setKeyHash)
            }
            S1_2.a(composer, buttonModifier, setModifier)
            // Same rule as Clear: busy false with locked true still disables both Import and
            // Export.
            val enabled = !busy && !locked
            OutlinedButton(rowScope.a(g_2.g(modifier, 1f), 1f, true), "Import", enabled, null, onImport, composer, 48, 8)
            val enabled2 = !busy && !locked
            OutlinedButton(rowScope.a(g_2.g(modifier, 1f), 1f, true), "Export", enabled2, null, onExport, composer, 48, 8)
            composer.I()
            // The items come after the button row is ended, inside the outer column. 70 is 0x46:
            // the 0x40 bit that ScrollableColumnContent also sets, plus bits 1 and 2.
            backupItems(columnScope, content, composer, 70)
            composer.I()
        }
    }
}
