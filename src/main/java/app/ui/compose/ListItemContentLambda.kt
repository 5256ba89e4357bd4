/*
 * Wraps showAttachments as a two-argument composable lambda that takes the first argument as the
 * Composer and ignores the second.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ListItemContentLambda(
    private val group: ObbeVioScreens.AttachmentGroup,
    private val onClick: (ObbeVioScreens.AttachmentData) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer

        // ORing with 1 sets the lowest bit whatever changed holds. For example, changed 4 becomes
        // 5 before updateChangedFlags.
        val flags = updateChangedFlags(changed or 1)

        showAttachments(
            group,
            onClick,
            composer,
            flags,
        )
    }
}
