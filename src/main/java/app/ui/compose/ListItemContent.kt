/*
 * Draws the entry at index i of entries as an image. Its modifier chain carries the scheme color
 * c, the shape from getButtonShape, 72f, y0.f_2.a(4) and an ItemSelectAction bound to onItemClick
 * and that entry. The image is R.drawable.ic_pencil whenever the boolean local l1_2.a_5 is true,
 * and the entry's icon otherwise.
 */
package app.ui.compose

import C1.l1_2
import N0.Y0_2
import N0.Z0_2
import app.ui.components2.getButtonShape

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class ListItemContent constructor(
    private val entries: List<ReportState.AttachmentData>,
    private val onItemClick: Function1<ReportState.AttachmentData, Unit>
) : Lambda<Unit>(4), Function4<t0.e_2, Int, Q0.o_2, Int, Unit> {
    override fun invoke(lazyItemScope: t0.e_2, i: Int, composer: Q0.o_2, i2: Int) {
        // When i2 has neither bit of 6 set, bit 4 or bit 2 is merged in from
        // composer.J(lazyItemScope); otherwise i2 is kept unchanged.
        val i3 = if ((i2 and 6) == 0) {
            (if (composer.J(lazyItemScope)) 4 else 2) or i2
        } else {
            i2
        }
        // Merge the change flags of the index before deciding whether to skip
        if (((if ((i2 and 48) == 0) i3 or (if (composer.h(i)) 32 else 16) else i3) and 147) == 146 && composer.r()) {
            composer.x()
        } else {
            // An index outside entries throws here, before composer.K is reached.
            val attachmentData: ReportState.AttachmentData = entries.get(i)
            composer.K(1249660806)
            val modifier = androidx.compose.foundation.b_2.c(
                g1.g_2.a(
                    androidx.compose.foundation.layout.g_2.p(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.ui.d_2.a_2.a,
                            (composer.z(Z0_2.a_5) as Y0_2).c,
                            getButtonShape(composer)
                        ), 72f
                    ), y0.f_2.a(4)
                ), false, null, ItemSelectAction(onItemClick, attachmentData), 7
            )
            val attachmentIcon: Any = if (composer.z(l1_2.a_5) as Boolean) R.drawable.ic_pencil else
                attachmentData.icon
            b4.r_2.a(attachmentIcon, null, modifier, null, z1.j_2.a_2.a,
                composer, 1572920, 4024
            )
            composer.C()
        }
    }
}
