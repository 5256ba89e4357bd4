/*
 * Supplies the spring for the credit-count animation; its damping ratio of 1.5 settles the number
 * without overshooting.
 */
package app.backup

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

internal val CreditCountSpec: @Composable Transition.Segment<Int>.() -> FiniteAnimationSpec<Int> = {
    spring(dampingRatio = 1.5f, stiffness = 1500.0f, visibilityThreshold = 1)
}
