/*
 * Matches input against Android's email address pattern, sets flag to true when it fails, and
 * returns the match result.
 */
package account.ui

import android.util.Patterns
import androidx.compose.runtime.MutableState as MutableState2

class EmailValidator(private val input: MutableState2<String>, private val flag: MutableState2<Boolean>) : Function0<Any?> {
    override fun invoke() = Patterns.EMAIL_ADDRESS.matcher(input.value).matches().apply { flag.value = !this }
}
