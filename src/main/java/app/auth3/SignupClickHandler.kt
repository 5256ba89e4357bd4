/*
 * Handles the signup button press. It first checks the password field against the regex and
 * returns if the check fails. If it passes, it clears focus and launches the sign-up use case in
 * the given scope. The form, error, phone, loading, token and visibility state holders are passed
 * straight to signUp along with the completion and logging actions.
 */
package app.auth3

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.ColumnScope
import app.navigation2.BooleanResultIgnoringAction
import app.navigation2.LogErrorAction2
import app.ui.focus.FocusController
import app.util.MutableState2
import app.util.state.FieldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SignupClickHandler(
    private val sheet: FocusController,
    private val scope: CoroutineScope,
    private val pattern: Regex,
    private val userState: MutableState2<FieldState>,
    private val resources: Resources,
    private val errorMessage: MutableState2<String?>,
    private val flow: SignupUseCase,
    private val resultState: MutableState2<FieldState>,
    private val phoneState: MutableState2<String?>,
    private val loadingState: MutableState2<Boolean>,
    private val tokenState: MutableState2<String?>,
    private val visibleState: MutableState2<Boolean>,
    private val onComplete: BooleanResultIgnoringAction,
    private val context: Context,
    private val onDone: LogErrorAction2
) : (ColumnScope) -> Unit {
    override fun invoke(p: ColumnScope) {
        // If validation fails, nothing is launched and the focus stays where it is.
        if (!validatePassword(pattern, userState, resources, errorMessage)) return
        // Focus is cleared only after a successful check, and before the coroutine starts.
        sheet.clearFocus(false)
        // launch returns at once, so sign-up results reach the screen only through the state
        // holders and callbacks passed here.
        scope.launch { signUp(flow, resultState, resources, phoneState, userState, pattern, errorMessage, loadingState, tokenState, visibleState, onComplete, context, onDone) }
    }
}
