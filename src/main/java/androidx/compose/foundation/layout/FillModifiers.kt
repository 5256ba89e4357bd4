package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

/** foundation's fillMaxWidth under the name the PDF thumbnail (app/pdf/preview) imports. */
fun Modifier.g(fraction: Float): Modifier = fillMaxWidth(fraction)
