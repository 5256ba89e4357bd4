package app.promo

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class HintContent(val isRemote: Boolean) {

    @Composable
    operator fun invoke() {
        Icon(
            I0.z_2.a(),
            if (isRemote) stringResource(2131886513) else stringResource(2131886514),
        )
    }
}
