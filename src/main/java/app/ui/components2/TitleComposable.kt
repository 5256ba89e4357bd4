package app.ui.components2

import G0.a_2
import K0.f_2
import N0.Z0_2
import N0.x1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

class TitleComposable(private val type: ModalSheetType) {
    @Composable
    operator fun invoke() {
        // The when covers every ModalSheetType, so a new type must be added here. MODAL gets a
        // close action and PAGE a back action.
        val (icon, description) = when (type) {
            ModalSheetType.MODAL -> f_2.a() to stringResource(R.string.close)
            ModalSheetType.PAGE -> a_2.a() to stringResource(R.string.back)
        }

        x1_2.b(icon, description, Modifier, Z0_2.a_5.current.a)
    }
}
