/*
 * Keeps the arguments of one ScreenContent.render call so the Compose runtime can invoke it again
 * when that scope must recompose. The int passed in is ignored.
 */
package app.otp2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.navigation.NavigateUpActionAlt

// Re-runs the screen content when its recompose scope is invalidated.
class OtpScreenUpdater(
    val screenState: OtpState.ScreenData,
    val error: Throwable?,
    val loading: Boolean,
    val onAction: (OtpAction) -> Unit,
    val onBack: NavigateUpActionAlt,
    private val changedFlags: Int
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, unchanged: Int) {
        // Rebuilds the flags from the stored value and sets bit 0x1, which marks the call as
        // forced so render does not skip its body.
        val p = updateChangedFlags(changedFlags or 0x1)
        ScreenContent.render(screenState, error, loading, onAction, onBack, composer, p)
    }

}
