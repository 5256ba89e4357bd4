package app.ui.compose2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import I0.g_2

/**
 * Button content: the icon, with [text] as its content description.
 */
@Composable
fun ButtonLabelContent(text: String) {
    // The text is the icon's accessibility description; nothing visible shows it.
    Icon(
        imageVector = g_2.a(),
        contentDescription = text
    )
}
