/*
 * Holds three fixed composable lambdas that SurfaceContent passes as Surface content. Because they
 * are object fields, each lambda is built once and the same instance is reused on every
 * recomposition. Two of them draw status badges, one with an icon beside its text. The third draws
 * the trailing arrow.
 */
package app.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {

    /**
     * Used when index equals count. Icon and Text pick up the enclosing Surface's contentColor as
     * their tint and text color.
     */
    val rowIconLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The painter and string come from resource ids; only their layout is set here.
            Icon(
                painter = painterResource(2131231241),
                contentDescription = null
            )
            Text(
                text = stringResource(2131887605),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    val rowTextLambda: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(2131887606),
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * The 24 dp width includes the 4 dp padding, which leaves 16 dp for the glyph. The
     * auto-mirrored arrow flips in right-to-left layouts.
     */
    val rowEndLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .width(24.dp)
                .padding(4.dp)
        )
    }
}
