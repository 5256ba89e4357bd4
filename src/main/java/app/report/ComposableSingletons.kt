/*
 * Object holding two composable lambdas, each created once when the object initializes, by passing
 * a fixed key to Y0.a_2. previewContentA calls DocumentAnimation.showAnimation with a modifier
 * that g_2.p builds from 200f, and previewContentB calls AppLoader.
 */
package app.report

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components2.AppLoader
import app.ui.sync.DocumentAnimation

object ComposableSingletons {

    val previewContentA = Y0.a_2(-576507443, false) { composer: Composer, flags: Int ->
        if ((flags and 0xb) == 2 && composer.r()) {
            // Taken only when flags masked with 0xb equals 2 and composer.r() returns true; the
            // content call is then not made.
            composer.x()
        } else {
            val animationModifier = androidx.compose.foundation.layout.g_2.p(
                Modifier,
                200f
            )
            DocumentAnimation.showAnimation(
                animationModifier,
                composer,
                6
            )
        }
    }

    val previewContentB = Y0.a_2(-561023990, false) { composer: Composer, flags: Int ->
        if ((flags and 0xb) == 2 && composer.r()) {
            composer.x()
        } else {
            AppLoader(
                null,
                0.0f,
                false,
                composer,
                384,
                11
            )
        }
    }
}
