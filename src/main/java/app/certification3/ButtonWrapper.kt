/*
 * Wraps a click callback as a composable that draws a text button whose label comes from the
 * shared OK text lambda.
 */
package app.certification3

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

class ButtonWrapper(
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextButton(
            onClick = onClick,
            content = DialogComposables.textButtonLambda
        )
    }
}
