/*
 * Emits two column nodes with the same arrangement under the given scope, each holding a label
 * text drawn in the scheme color s and a value text in style k. The date value comes from a
 * localized formatter that is created once and stored through composer.f() and composer.D(). The
 * size value comes from Android's Formatter.formatFileSize, using the Context from the composition
 * local. Both columns go through the same node setup order and share nodeFactory, the setters and
 * the companion modifier. Each column is closed by its own composer.I().
 */
package app.ui.compose

import N0.D5_2
import N0.O5_2
import N0.P5_2
import N0.Y0_2
import N0.Z0_2
import Q0.S1_2
import android.content.Context
import android.text.format.Formatter
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class RecordingSession(val state: ReportState) : Lambda<Unit>(3), Function3<s0.Z_2, Q0.o_2, Int, Unit> {
    override fun invoke(flowRowScope: s0.Z_2, composer: Q0.o_2, i: Int) {
        // The body is skipped only when i masked with 81 equals 16 and composer.r() is true; any
        // other flag pattern always runs the body.
        if ((i and 81) == 16 && composer.r()) {
            composer.x()
        } else {
            val companion = androidx.compose.ui.d_2.a_2.a
            // Both column measure policies are built from these same two values, so the columns
            // are arranged identically.
            val vertical = s0.c_2.c
            val vertical2 = c1.b_2.a_2.m

            // First column: label and formatted date
            val columnMeasurePolicy = s0.q_2.a(vertical, vertical2, composer, 0)
            val currentCompositeKeyHash = composer.E()
            val currentCompositionLocalMap = composer.A()
            val modifier = androidx.compose.ui.c_2.c(composer, companion)
            val nodeFactory = B1.g_2.a_2.b_5
            // A null composer.s() throws a NullPointerException after Q0.l_2.b() runs, before
            // either column exists.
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
            val setMeasurePolicy = B1.g_2.a_2.f
            S1_2.a(composer, columnMeasurePolicy, setMeasurePolicy)
            val setCompositionLocalMap = B1.g_2.a_2.e_4
            S1_2.a(composer, currentCompositionLocalMap, setCompositionLocalMap)
            val setCompositeKeyHash = B1.g_2.a_2.g
            // The key hash is written only on the composer.l() path or when composer.f() returns a
            // different value.
            if (composer.l() || composer.f() != currentCompositeKeyHash) {
                l0.d0_2.a(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = B1.g_2.a_2.d_4
            S1_2.a(composer, modifier, setModifier)

            // The formatter is remembered across recompositions
            composer.K(-747682228)
            var localizedDateTime = composer.f()
            // Only the sentinel Q0.o_2.a_2.a triggers creation; no input is checked, so the first
            // formatter is kept for good.
            if (localizedDateTime === Q0.o_2.a_2.a) {
                // Uses LONG date and SHORT time styles, formatted in the locale the formatter
                // picks up when it is created.
                localizedDateTime = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT)
                composer.D(localizedDateTime)
            }
            val formatter = localizedDateTime as DateTimeFormatter
            composer.C()

            val certifiedOn = G1.e_2.b(composer, R.string.certified_on_date_description)
            val typography = P5_2.a_5
            val style = (composer.z(typography) as O5_2).k
            val colorScheme = Z0_2.a_5
            // Label calls pass the scheme color s, while the value calls pass 0L in that position.
            D5_2.b(certifiedOn, null, (composer.z(colorScheme) as Y0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)

            // Throws ClassCastException unless state is ReportState.Data. Both columns read
            // their values from this cast.
            val data = state as ReportState.Data
            // Since this cast follows the label call, a state that is not Data fails only after
            // certifiedOn has already been passed to D5_2.b.
            val format = formatter.format(data.certification.dateTime)
            D5_2.b(format, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.z(typography) as O5_2).k, composer, 0, 0, 65534)

            composer.I()

            // Second column: label and formatted size
            val columnMeasurePolicy2 = s0.q_2.a(vertical, vertical2, composer, 0)
            // Reads fresh values from composer.E() and composer.A() for the second node, but
            // reuses nodeFactory and the setter references taken for the first column.
            val currentCompositeKeyHash2 = composer.E()
            val currentCompositionLocalMap2 = composer.A()
            val modifier2 = androidx.compose.ui.c_2.c(composer, companion)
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
            S1_2.a(composer, columnMeasurePolicy2, setMeasurePolicy)
            S1_2.a(composer, currentCompositionLocalMap2, setCompositionLocalMap)
            if (composer.l() || composer.f() != currentCompositeKeyHash2) {
                l0.d0_2.a(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            S1_2.a(composer, modifier2, setModifier)

            val recordingSize = G1.e_2.b(composer, R.string.recording_size)
            val style2 = (composer.z(typography) as O5_2).k
            D5_2.b(recordingSize, null, (composer.z(colorScheme) as Y0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style2, composer, 0, 0, 65530)

            // For example, 1536 bytes yields a string near 1.5 kB, with the unit base depending on
            // the platform version.
            val formatFileSize = Formatter.formatFileSize(composer.z(AndroidCompositionLocals_androidKt.b_5) as Context, data.attachmentsSizeInBytes)
            D5_2.b(formatFileSize, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.z(typography) as O5_2).k, composer, 0, 0, 65534)

            composer.I()
        }
    }
}
