/*
 * Makes a flag starting false whose neverEqualPolicy notifies readers on every write, even
 * repeated values.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

internal val InitialStateFactory: () -> MutableState<Boolean> = { mutableStateOf(value = false, neverEqualPolicy()) }
