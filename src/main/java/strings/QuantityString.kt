package strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource

/** The plural resource [id] for [count], formatted with [args]. */
@Composable
fun quantityString(id: Int, count: Int, vararg args: Any): String = pluralStringResource(id, count, *args)
