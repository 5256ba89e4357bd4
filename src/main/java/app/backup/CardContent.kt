/*
 * Renders a backup state as a ScrollableColumn whose body is a ScrollableColumnContent over the
 * same status, which forwards to backupItems. The skip test needs bit 1 of changed with bits 0 and
 * 3 clear, as in 0x2 or 0x6.
 */
package app.backup

import Q0.o_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2
import model.BackupState
import s0.s0_2
import ui.ScrollableColumn
import kotlin.jvm.functions.Function2

class CardContent(val status: BackupState) : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        // nothing changed and skipping is allowed
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.x()
        } else {
            val modifier = g_2.c(d_2.a_2.a, 0.6f)
            val paddingValues = s0_2(16f, 16f, 16f, 16f)
            ScrollableColumn(modifier, null, false, null, paddingValues, s0.c_2.g(16f), null, false, false,
                Y0.c_2.c(158342818, composer, ScrollableColumnContent(status)), composer, 805527558, 462)
        }
    }
}
