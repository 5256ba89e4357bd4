package I0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward

/** material-icons' forward arrow (it follows the layout direction) under its short name. */
object d_2 {
    fun a() = Icons.AutoMirrored.Filled.ArrowForward
}
