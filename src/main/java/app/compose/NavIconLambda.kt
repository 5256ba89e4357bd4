/*
 * Shows the string resource iconRes as 13sp Text. NavItemLambda draws it as a bar label under a
 * fixed density.
 */
package app.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

internal class NavIconLambda(val iconRes: Int) {

    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(id = iconRes),
            fontSize = 13.sp
        )
    }
}
