package app.ui.compose2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

/**
 * Button content: the icon, with [text] as its content description.
 */
@Composable
fun ButtonLabelContent(text: String) {
    // The text is the icon's accessibility description; nothing visible shows it.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = text
    )
}
