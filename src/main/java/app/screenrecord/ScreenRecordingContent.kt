package app.screenrecord

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.resolution.LocalScreenResolution
import shape.Dimens

/**
 * Content lambda function that defines the recording UI content.
 * 
 * @property statusText The status text to display
 */
class ScreenRecordingContent(
    private val statusText: State<String>
) {
    
    /**
     * Invokes the composable content.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Recording icon
        Icon(
            painter = painterResource(R.drawable.baseline_fiber_manual_record_24),
            contentDescription = null,
            modifier = Modifier,
            tint = LocalScreenResolution.current.accentColor
        )
        
        // Recording status row
        Row(
            modifier = Modifier
                .weight(1f)
                .background(
                    LocalScreenResolution.current.accentColor,
                    Dimens.cornerShape(4f)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Recording label
            Text(
                text = stringResource(R.string.screenrecord_modal_icon),
                modifier = Modifier,
                style = MaterialTheme.typography.bodyLarge
            )
            
            // Spacer to push status to end
            Spacer(modifier = Modifier.weight(1f))
            
            // Status text
            Text(
                text = statusText.value,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
