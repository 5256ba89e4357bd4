/*
 * Composable lambdas supply fixed dialog text from string resources: a save label for a button
 * row, plus a title and a message, both centered.
 */
package app.certification2

import androidx.compose.foundation.layout.RowScope
import app.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/**
 * The RowScope receiver lets this lambda fill a row-shaped slot, such as a Material3 button's
 * content.
 */
val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.save))
}

val dialogTitleContent: @Composable () -> Unit = {
    Text(text = stringResource(R.string.name_certification), textAlign = TextAlign.Center)
}

val dialogMessageContent: @Composable () -> Unit = {
    Text(text = stringResource(R.string.certification_name_dialog_message), textAlign = TextAlign.Center)
}
