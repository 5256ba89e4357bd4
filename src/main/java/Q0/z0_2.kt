package Q0

import androidx.compose.runtime.MutableState

/** Compose's MutableState under the name the decompiled files give it. */
typealias z0_2<T> = MutableState<T>
