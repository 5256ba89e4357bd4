/*
 * Captures the screen's state, sheet type, action callbacks, launchers and changedFlags, so that
 * invoking it later calls IntroductionScreen with the captured values.
 */
package app.drafts

import androidx.compose.runtime.Composable
import app.navigation.LoginIntentLauncher
import app.navigation.RegisterIntentLauncher
import app.ui.components2.ModalSheetType

// Recomposition entry that re-runs IntroductionScreen with the captured arguments
class UpdateWrapper(
    val state: IntroductionViewState,
    val sheetState: ModalSheetType,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val primary: RegisterIntentLauncher,
    val secondary: LoginIntentLauncher,
    val onThirdAction: () -> Unit,
    val onFourthAction: () -> Unit,
    val changedFlags: Int
) : @Composable (() -> Unit) {
    @Composable()
    override fun invoke() {
        // Arguments are passed by position, so their order must match IntroductionScreen's
        // parameters. Swapping two of the same-typed callbacks would still compile but wire the
        // wrong actions.
        IntroductionScreen(
            state,
            sheetState,
            onFirstAction,
            onSecondAction,
            primary,
            secondary,
            onThirdAction,
            onFourthAction
        )
    }
}
