/*
 * Action that calls onContinue when flagState is true; otherwise it finishes the activity found
 * from context, or does nothing when none is found.
 */
package app.report

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.NavigateUpOrStartLambda
import app.util2.findActivity

class ContinueOrFinishAction(
    private val onContinue: NavigateUpOrStartLambda,
    private val context: Context,
    private val flagState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (flagState.value) {
            onContinue.invoke()
        } else {
            context.findActivity()?.finish()
        }
    }
}
