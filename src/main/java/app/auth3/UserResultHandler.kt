/*
 * Stores a new field state and clears the error message first, so editing the field hides any
 * previous error.
 */
package app.auth3

import app.util.MutableState2
import app.util.state.FieldState

class UserResultHandler(
    private val errorState: MutableState2<String?>,
    private val userState: MutableState2<FieldState>
) : (FieldState) -> Unit {
    override fun invoke(p: FieldState) {
        errorState.value = null
        userState.value = p
    }
}
