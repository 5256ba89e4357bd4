package app.certification3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Kind 0 builds the initial text state from the current note; any other kind clears the target state.
class ResolveTextAction(
    private val kind: Int,
    private val target: Any?
) : () -> Any {

    override fun invoke(): Any {
        return if (kind == 0) {
            val note = (target as CertificationNotesViewState).note
            // A missing note or null text gives an empty string, so the field starts blank.
            mutableStateOf(note?.text ?: "")
        } else {
            (target as MutableState<Any?>).value = null
            // Unit is returned only to satisfy the Any result type.
            Unit
        }
    }
}
