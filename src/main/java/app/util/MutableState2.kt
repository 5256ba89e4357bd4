package app.util

import androidx.compose.runtime.MutableState

/** Compose's MutableState under the name the first commit's pieces import. */
typealias MutableState2<T> = MutableState<T>
