package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

internal object RelativePathGeneratorLocal {
    /**
     * A read without a provider gets the default, which throws once invoked.
     */
    val local = staticCompositionLocalOf<@Composable () -> Any>(
        MissingRelativePathGenerator.Instance
    )
}
