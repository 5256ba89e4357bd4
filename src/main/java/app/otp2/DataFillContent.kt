/*
 * Lays out the request-OTP step as a vertical run of an icon, a headline, an explanatory line, the
 * masked phone number and a code label. It takes no callbacks, so the step only displays text and
 * sends no actions. Spacers of 16 dp separate the groups, but the explanatory line and the phone
 * number sit directly together.
 */
package app.otp2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import icons.IconCacheF
import app.R

@Composable
fun ColumnScope.DataFillContent(screenState: OtpState.ScreenData) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        imageVector = IconCacheF.createTsSmsFailIcon(),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.secondary
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.change_number),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.headlineMedium
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.otp_code_hidden),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.bodyLarge
    )
    // The phone number comes from screen state, not from resources. It is drawn at W800 weight
    // with no line limit, unlike the texts above it, which are cut to three lines with an
    // ellipsis.
    Text(
        text = screenState.maskedPhone,
        fontWeight = FontWeight.W800,
        style = MaterialTheme.typography.bodyLarge
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.code_label),
        style = MaterialTheme.typography.bodyLarge
    )
}
