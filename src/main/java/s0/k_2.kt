package s0

import androidx.compose.foundation.layout.ColumnScope

/** foundation.layout's scope under its short name, as the backup pieces' content lambdas get it (none reads it). */
typealias k_2 = ColumnScope
