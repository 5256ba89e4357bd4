package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * The default label is read from resources during composition, so callers that omit text get the
 * localized string.
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    text: String = stringResource(id = R.string.action_opensource),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        // Corner size given in percent
        shape = RoundedCornerShape(4),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.Black
        ),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurfaceVariant)
    ) {
        // Filling the whole width lets the Center arrangement keep the icon and text centred
        // however wide the modifier makes the button.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 8.dp padding makes the icon slot 40.dp wide (24 + 8 + 8). With the spacer, the
            // text starts 48.dp after the slot's left edge.
            Box(
                modifier = Modifier.padding(8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The icon is decorative; a null description leaves the Text as the only spoken
                // label.
                Icon(
                    painter = painterResource(id = R.drawable.icon_24_image),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
            }
            Spacer(Modifier.width(8.dp))
            Text(
                text = text,
            )
            Spacer(Modifier.width(8.dp))
        }
    }
}
