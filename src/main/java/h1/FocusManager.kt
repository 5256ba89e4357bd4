/*
 * Lets code in package h1 name Compose's FocusManager as l_2.
 */
package h1

import androidx.compose.ui.focus.FocusManager

typealias l_2 = FocusManager
