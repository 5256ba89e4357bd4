/*
 * Transition spec for animated content: the entering state fades in while the leaving state fades
 * out at the same time, whichever boolean it targets.
 */
package app.camera.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object AnimatedContentTransform : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        return fadeIn() togetherWith fadeOut()
    }
}
