package app.formscreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Provides a boolean state that starts out as true. */
object DefaultBooleanStateProvider : () -> MutableState<Boolean> {
    /**
     * Used as rememberSaveable's initializer, so this start value applies only on first
     * composition.
     */
    override fun invoke() = mutableStateOf(true)
}
