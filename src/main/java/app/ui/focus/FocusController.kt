package app.ui.focus

import androidx.compose.ui.focus.FocusManager

/** Compose's FocusManager under the name the sign-up pieces import. */
typealias FocusController = FocusManager
