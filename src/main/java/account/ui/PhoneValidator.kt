/*
 * Matches input against Android's phone pattern; flag becomes true on a mismatch, and invoke
 * returns whether it matched.
 */
package account.ui

import android.util.Patterns
import androidx.compose.runtime.MutableState as MutableState2

class PhoneValidator(private val input: MutableState2<String>, private val flag: MutableState2<Boolean>) : Function0<Any?> {
    override fun invoke() = Patterns.PHONE.matcher(input.value).matches().apply { flag.value = !this }
}
