/*
 * Forwards the column scope and state to backupItems. For example, changed 0x10 with J false gives
 * 0x12, which masks with 0x5b to 18; when not skipped, it forwards 0x42.
 */
package app.backup

import Q0.o_2
import model.BackupState
import s0.t_2
import kotlin.jvm.functions.Function3

class ScrollableColumnContent(val status: BackupState) : Function3<t_2, o_2, Int, Unit> {
    override fun invoke(scope: t_2, composer: o_2, changed: Int) {
        var flags = changed
        if ((flags and 0xe) == 0) {
            flags = flags or if (composer.J(scope)) 4 else 2
        }
        // nothing changed and skipping is allowed
        if ((flags and 0x5b) == 18 && composer.r()) {
            composer.x()
        } else {
            backupItems(scope, status, composer, (flags and 0xe) or 0x40)
        }
    }
}
