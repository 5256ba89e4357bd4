/*
 * Pairs a display code string with the vector icon drawn for it.
 */
package app.display

import androidx.compose.ui.graphics.vector.ImageVector

data class ScreenDisplayCode(val code: String, val imageVector: ImageVector) {
}
