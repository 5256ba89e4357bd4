/*
 * Column content that lays out a row, padded 8 dp horizontally with its children centred
 * vertically, holding a number button for the loaded wallet info.
 */
package acquisition.list.ui

import app.cert.ui.NumberButton
import app.wallet.ui.WalletUiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ZendaRenPageLambda(
    private val uiState: WalletUiState.Loaded,
    private val content: () -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(modifier = Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            val info = uiState.info
            // When info.show is false nothing is drawn and the padded row stays empty; otherwise
            // the button shows the credits and subscription number, gets null as its first
            // argument, and runs content when clicked.
            if (info.show) NumberButton(null, credits = info.credits, number = info.subscription, onClick = content)
        }
    }
}
