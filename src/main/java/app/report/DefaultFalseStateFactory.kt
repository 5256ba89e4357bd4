package app.report

import androidx.compose.runtime.MutableState

/**
 * LoadingContentRenderer uses this to create the banner flag, so the flag starts false.
 */
object DefaultFalseStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return Q0.C1_2.f(false, Q0.Q1_2.a)
    }
}
