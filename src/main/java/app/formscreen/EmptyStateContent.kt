package app.formscreen

import Q0.z0_2
import Xc.ButtonVariants
import Xc.FormattedStrings
import kotlin.Unit
import u0.v_2

class EmptyStateContent(
    val uiState: ImageListState,
    val showDialog: z0_2<Boolean>,
) : Function3<v_2, Q0.o_2, Int, Unit> {
    override fun invoke(it: v_2, composer: Q0.o_2, i: Int) {
        if ((i and 0x51) == 16 && composer.r()) {
            composer.x()
            return
        }

        // An empty item list gets one string and any non-empty list gets the other.
        val text = if (uiState.items.isEmpty()) {
            FormattedStrings.groupedString(composer, 1958806646, 2131887596, composer)
        } else {
            FormattedStrings.groupedString(composer, 1958923826, 2131887597, composer)
        }
        val icon = G1.b_2.a(composer, 2131231220)
        composer.K(1033029456)
        // The click action is stored in the composer once, so later passes reuse the same
        // SetTrueAction instead of making a new one.
        var onClick = composer.f()
        if (onClick == Q0.o_2.a_2.a) {
            onClick = SetTrueAction(showDialog)
            composer.D(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickAction = onClick as Function0<Unit>
        composer.C()
        ButtonVariants.actionButton(text, null, true, false, icon, false, onClickAction, composer, 12616064, 106)
    }
}
