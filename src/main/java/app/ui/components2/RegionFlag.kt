package app.ui.components2

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The flag of a two-letter region code, as the pair of regional indicator symbols that spell it. */
@Composable
fun RegionFlag(modifier: Modifier, regionCode: String) {
    val flag = regionCode.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    Text(flag, modifier.wrapContentSize())
}
