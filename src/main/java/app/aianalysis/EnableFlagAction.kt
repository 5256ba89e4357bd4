/*
 * Builds a callback that sets the given flag to true when invoked.
 */
package app.aianalysis

import androidx.compose.runtime.MutableState as MutableState2

@Suppress("FunctionName")
fun EnableFlagAction(flag: MutableState2<Boolean>) = { flag.value = true }
