/*
 * Shows the record icon at 18 dp, with the start-recording string resource as its accessibility
 * description.
 */
package app.audio.recorder

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun IconLabelContent(){
    Icon(
        painter = painterResource(R.drawable.ic_rec),
        contentDescription = stringResource(R.string.start_recording),
        modifier = Modifier.size(18.dp),
    )
}
