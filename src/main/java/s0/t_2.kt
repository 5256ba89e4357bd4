package s0

import androidx.compose.foundation.layout.ColumnScope

/** foundation.layout's ColumnScope under its short name. */
typealias t_2 = ColumnScope
