/*
 * Shows the loading indicator, passing selectedIndex through as its size.
 */
package app.credits.transfer

import androidx.compose.runtime.Composable

@Composable
fun ScreenContentLambda(selectedIndex: Int) {
    ShowLoadingIndicator(indicatorSize = selectedIndex)
}
