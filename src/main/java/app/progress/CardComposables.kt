/*
 * Holds two composable lambdas that each draw the same 18dp icon from a drawable resource,
 * labelled with the full_star string for accessibility, ready to pass to any slot that takes
 * content with no parameters.
 */
package app.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object CardComposables {

    val cardContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231260),
            contentDescription = stringResource(R.string.full_star),
            modifier = Modifier.size(18.dp)
        )
    }

    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231260),
            contentDescription = stringResource(R.string.full_star),
            modifier = Modifier.size(18.dp)
        )
    }
}
