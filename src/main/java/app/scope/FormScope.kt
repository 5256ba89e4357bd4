package app.scope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal

/** The value that [key] provides where the caller stands in the composition. */
@Composable
fun <T> findFormScope(key: CompositionLocal<T>): T? = key.current
