package app.ui.modifier

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.Modifier

/** A list row's gestures: a long press ([onLongClick], its menu) and a tap ([onClick]). */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.itemGestures(onLongClick: () -> Unit, onClick: () -> Unit): Modifier =
    combinedClickable(onLongClick = onLongClick, onClick = onClick)
